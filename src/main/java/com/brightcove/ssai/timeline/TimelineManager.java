/*
 * Tracks the playhead of a stream with stitched-in ad pods, using Timeline to convert between
 * absolute stream positions and relative content positions. It tells registered AdPodListeners
 * when an ad pod starts or ends. Ticks from onTick update the absolute position and the ad state,
 * and updateAdState notifies listeners only when that state flips. Seeks arriving through the
 * SeekListener either go straight to the target or first play an ad pod the seek crossed, resuming
 * at the requested position when that pod ends. Every jump is emitted as a "seekTo" event on the
 * view's emitter, and playback callbacks do nothing unless the view's current video matches the id
 * captured at construction.
 */
package com.brightcove.ssai.timeline;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brightcove.player.event.AbstractComponent;
import com.brightcove.player.event.Emits;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.event.ListensFor;
import com.brightcove.player.model.Video;
import com.brightcove.player.view.BaseVideoView;
import com.brightcove.ssai.ad.Ad;
import com.brightcove.ssai.ad.AdBreak;
import com.brightcove.ssai.ad.AdPod;
import com.brightcove.ssai.ad.AdPodListener;
import com.brightcove.ssai.player.PlaybackListener;
import com.brightcove.ssai.seek.LastAdSeekStrategy;
import com.brightcove.ssai.seek.NoAdSeekStrategy;
import com.brightcove.ssai.seek.SeekListener;
import com.brightcove.ssai.timeline.ticker.TickerObserver;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * {@code TimelineManager} has the responsibility to listen to player's playback events, in order to react to begin/end
 * of ad pods.
 */
@Emits(events = "seekTo")
@ListensFor(
        events = {
                "skipAd",
                "didSetVideo"
        }
)
public class TimelineManager extends AbstractComponent implements TickerObserver, PlaybackListener {

    // Sentinel absolute position; getAdPodOnDetectedSeekEvent treats it as 0 when computing where
    // a seek starts from.
    private static final long NON_STARTED_POSITION = -1;
    private final BaseVideoView mBaseVideoView;
    private final Timeline mTimeline;
    // Id of the video given at construction; when it is null or empty, isActiveForCurrentVideo
    // accepts any video.
    @Nullable
    private final String mSsaiVideoId;
    // Absolute position in the stream, ads included, set by ticks and also set ahead of the player
    // by seeks so the next seek computes from the new spot.
    private long mAbsolutePlayheadPositionMs;
    private boolean mIsPlayingAd;
    // True while playing an ad pod that a seek crossed; onAdPodEnded then jumps to the saved
    // requested position and clears it.
    private boolean mResumeVideoAfterPlayAd = false;
    private long mCurrentRelativeDuration;
    private long mCurrentRelativePlayheadPosition;
    // Pod passed to onAdPodStarted, kept so onAdPodEnded reports the same pod even after the
    // playhead has left it.
    private AdPod mSavedAdPod;
    // Insertion order fixes the notification order, and a listener added twice is stored once.
    private Set<AdPodListener> mAdPodListeners = new LinkedHashSet<>();
    // Last relative seek target, used to resume content after a crossed ad pod ends.
    private long mRelativePositionOnDetectedSeekEvent = 0;
    // Playhead from the last tick; used to decide whether a seek made while paused crosses a pod.
    private long mPivoteStartPositionForSeeking;
    // Pod crossed by a seek made while paused, held until onPlay plays it.
    private AdPod mAdPodCrossedBySeeking = null;

    public TimelineManager(@NonNull BaseVideoView baseVideoView,
                           @NonNull Timeline timeline,
                           @Nullable Video video) {
        // Registering on the view's own emitter means addListener here and the "seekTo" emits in
        // jumpTo use the same event bus.
        super(baseVideoView.getEventEmitter(), TimelineManager.class);
        mBaseVideoView = baseVideoView;
        mTimeline = timeline;
        mSsaiVideoId = video != null ? video.getId() : null;
        addListener("skipAd", new SkipAdHandler());
        addListener("didSetVideo", event -> handleDidSetVideo(event));
    }

    // Receives relative content positions and picks one of four paths from whether the view is
    // playing and whether the seek crossed a pod.
    private SeekListener seekListener = new SeekListener() {
        @Override
        public void onSeekTo(long seekPosition) {
            mRelativePositionOnDetectedSeekEvent = seekPosition;
            // when ads are disabled, even if the seek is done inside some ad position, we should return null.
            AdPod adPodCurrentlyDetectedByPlayhead = mBaseVideoView.getPlaybackController().isAdsDisabled() ? null
                    : getAdPodOnDetectedSeekEvent(seekPosition);
            if (mBaseVideoView.isPlaying() && adPodCurrentlyDetectedByPlayhead != null) {
                //Play
                playAdPod(adPodCurrentlyDetectedByPlayhead.getAbsoluteStartPosition(), seekPosition);
            } else if (mBaseVideoView.isPlaying() && adPodCurrentlyDetectedByPlayhead == null) {
                //Jump
                triggerSeekEvent(seekPosition);
                // A later seek back to before the saved pod's relative start no longer crosses it,
                // so onPlay must not play it.
                if (mAdPodCrossedBySeeking != null && seekPosition < mAdPodCrossedBySeeking.getRelativeStartPosition()) {
                    mAdPodCrossedBySeeking = null;
                }
            } else if (!mBaseVideoView.isPlaying() && adPodCurrentlyDetectedByPlayhead != null) {
                //Save
                mAdPodCrossedBySeeking = adPodCurrentlyDetectedByPlayhead;
                // While paused the player still moves to the target; the crossed pod is only
                // played once onPlay fires.
                triggerSeekEvent(seekPosition);
            } else if (!mBaseVideoView.isPlaying() && adPodCurrentlyDetectedByPlayhead == null) {
                //Jump
                triggerSeekEvent(seekPosition);
                if (mAdPodCrossedBySeeking != null && seekPosition < mAdPodCrossedBySeeking.getRelativeStartPosition()) {
                    mAdPodCrossedBySeeking = null;
                }
            }
        }

        @Override
        public void onSeekEnd() {

        }

    };

    // Returns false if the listener was already registered.
    public boolean addAdPodListener(@NonNull AdPodListener adPodListener) {
        return mAdPodListeners.add(adPodListener);
    }

    public long getContentLength() {
        return mTimeline.getContentLength();
    }

    public long getCurrentAbsolutePlayheadPosition() {
        return mAbsolutePlayheadPositionMs;
    }

    public long getCurrentRelativeDuration() {
        return mCurrentRelativeDuration;
    }

    public long getCurrentRelativePlayheadPosition() {
        return mCurrentRelativePlayheadPosition;
    }

    @Nullable
    public Ad getPlayingAd() {
        AdPod adPod = getPlayingAdPod();
        if (adPod != null) {
            // Resolves pod, then break, then ad at the absolute playhead; a miss at any level
            // yields null.
            AdBreak adBreak = adPod.getAdBreakAt(mAbsolutePlayheadPositionMs);
            if (adBreak != null) {
                return adBreak.getAdAt(mAbsolutePlayheadPositionMs);
            }
        }
        return null;
    }

    @Nullable
    public AdPod getPlayingAdPod() {
        return mTimeline.getAdPodAt(mAbsolutePlayheadPositionMs);
    }


    public SeekListener getSeekListener() {
        return seekListener;
    }


    @NonNull
    public Timeline getTimeline() {
        return mTimeline;
    }

    public long getTotalLength() {
        return mTimeline.getTotalLength();
    }


    // With no captured id or no current video this counts as active; otherwise ids must match, so
    // a manager built for video "a" ignores callbacks while the view holds video "b".
    public boolean isActiveForCurrentVideo() {
        if (mSsaiVideoId == null || mSsaiVideoId.isEmpty()) {
            return true;
        }
        Video video = mBaseVideoView.getCurrentVideo();
        if (video == null) {
            return true;
        }
        return mSsaiVideoId.equals(video.getId());
    }


    public boolean isPlayingAd() {
        return mIsPlayingAd;
    }

    @Override
    public void onComplete(long position) {
        if (!isActiveForCurrentVideo()) {
            return;
        }
        updateAdState(false);
    }

    @Override
    public void onPause(long position) {

    }

    @Override
    public void onPlay(long position) {
        if (!isActiveForCurrentVideo()) {
            return;
        }
        // Plays the pod crossed while paused from its absolute start, with the saved relative
        // target kept for resuming afterwards.
        if (mAdPodCrossedBySeeking != null) {
            playAdPod(mAdPodCrossedBySeeking.getAbsoluteStartPosition(), mRelativePositionOnDetectedSeekEvent);
        }
    }


    @Override
    public void onTick(long tick, long playheadPosition) {
        if (!isActiveForCurrentVideo()) {
            // If the view switched videos during an ad, the ad state is closed so listeners still
            // receive onAdPodEnded.
            if (mIsPlayingAd) {
                updateAdState(false);
            }
            return;
        }

        // Ticks beyond the timeline's total length are ignored entirely, leaving the previous
        // positions in place.
        if (playheadPosition > mTimeline.getTotalLength()) {
            return;
        }
        mPivoteStartPositionForSeeking = playheadPosition;
        mAbsolutePlayheadPositionMs = playheadPosition;
        if (playheadPosition > mTimeline.getTotalLength()) {
            mAbsolutePlayheadPositionMs = mTimeline.getTotalLength() - 1;
        }
        // Mi assicuro che quando faccio il check del'adPod sia sempre ad un istante uguale o inferiore a 'player.duration()'

        boolean isPlayingAd = mTimeline.isPlayingAd(mAbsolutePlayheadPositionMs);
        // Listener callbacks fire here only on a transition between content and ad.
        updateAdState(isPlayingAd);
        long contentDuration;
        // During an ad the relative duration is the pod's length (0 if no pod is found); otherwise
        // it is the content length.
        if (isPlayingAd) {
            AdPod adPod = mTimeline.getAdPodAt(mAbsolutePlayheadPositionMs);
            contentDuration = adPod != null ? adPod.getDuration() : 0;
        } else {
            contentDuration = mTimeline.getContentLength();
        }
        long contentPosition = mTimeline. getRelativePlayheadPosition(mAbsolutePlayheadPositionMs);

            mCurrentRelativeDuration = contentDuration;
            mCurrentRelativePlayheadPosition = contentPosition;
    }

    public boolean removeAdPodListener(@NonNull AdPodListener adPodListener) {
        return mAdPodListeners.remove(adPodListener);
    }

    public void removeAllAdPodListeners() {
        mAdPodListeners.clear();
    }
    /**
     * Resets all the attributes that are related with the video's state (is playing an Ad, absolute playhead
     * position or the saved AdPod) and removes all the ad pod listeners.
     */
    public void reset() {
        // Listeners are cleared as well, so callers must register them again after reset.
        mAbsolutePlayheadPositionMs = 0;
        mPivoteStartPositionForSeeking = 0;
        mIsPlayingAd = false;
        mResumeVideoAfterPlayAd = false;
        mCurrentRelativeDuration = 0;
        mCurrentRelativePlayheadPosition = 0;
        mSavedAdPod = null;
        mRelativePositionOnDetectedSeekEvent = 0;
        mAdPodCrossedBySeeking = null;
        removeAllAdPodListeners();
    }

    // When the view moves to another video, any pending resume is dropped and an open ad is closed
    // so it cannot trigger a jump later.
    private void handleDidSetVideo(Event event) {
        if (!isActiveForCurrentVideo()) {
            mResumeVideoAfterPlayAd = false;
            if (mIsPlayingAd) {
                updateAdState(false);
            }
        }
    }


    // Returns the first pod of the queue a strategy selects; poll gives null on an empty queue.
    // Forward seeks search from the current absolute position to the target with
    // LastAdSeekStrategy; when paused, the target must also be at or after the last ticked
    // playhead.
    private AdPod getAdPodOnDetectedSeekEvent(long seekPosition) {

        long fromPos = mAbsolutePlayheadPositionMs == NON_STARTED_POSITION ? 0 : mAbsolutePlayheadPositionMs;
        long toPos = mTimeline.getAbsolutePlayheadPosition(seekPosition);
        // A seek to the current position counts as backward.
        boolean backward = (toPos <= fromPos);
        if (mBaseVideoView.isPlaying() && !backward) {
            return new LastAdSeekStrategy().selectAdPods(mTimeline, fromPos, toPos).poll();
        } else if (!mBaseVideoView.isPlaying() && !backward) {
            if (mPivoteStartPositionForSeeking <= toPos) {
                return new LastAdSeekStrategy().selectAdPods(mTimeline, fromPos, toPos).poll();
            }
        } else if (!mBaseVideoView.isPlaying() && backward) {
            if (mPivoteStartPositionForSeeking <= toPos) {
                // A paused backward seek that still lands at or after the last ticked playhead
                // searches from that playhead instead of the current position.
                return new LastAdSeekStrategy().selectAdPods(mTimeline, mPivoteStartPositionForSeeking, toPos).poll();
            }
        }
        // Reached for playing backward seeks and for paused seeks landing before the last ticked
        // playhead.
        return new NoAdSeekStrategy().selectAdPods(mTimeline, fromPos, toPos).poll();
    }

    private void jumpTo(long seekPosition, long originalSeekPosition) {
        Map<String, Object> properties = new HashMap<>();
        // Both int and long forms are sent; the int casts wrap for values above Integer.MAX_VALUE,
        // while the long copies keep the full value.
        properties.put("seekPosition", (int) seekPosition);
        properties.put("seekPositionLong", seekPosition);
        properties.put("originalSeekPosition", (int) originalSeekPosition);
        properties.put("originalSeekPositionLong", originalSeekPosition);
        mBaseVideoView.getEventEmitter().emit("seekTo", properties);
    }

    private void onAdPodEnded(AdPod adPod) {
        for (AdPodListener listener : mAdPodListeners) {
            listener.onAdPodEnded(adPod);
        }
        // Only a pod entered through playAdPod resumes content at the requested relative position,
        // converted back to absolute.
        if (mResumeVideoAfterPlayAd) {
            jumpTo(mTimeline.getAbsolutePlayheadPosition(mRelativePositionOnDetectedSeekEvent), mRelativePositionOnDetectedSeekEvent);
            mResumeVideoAfterPlayAd = false;
        }
    }

    private void onAdPodStarted(AdPod adPod) {
        for (AdPodListener listener : mAdPodListeners) {
            listener.onAdPodStarted(adPod);
        }
    }

    // Clears the crossed pod so onPlay does not replay it, and sets the playhead to the pod start
    // before the player reports it.
    private void playAdPod(long seekPos, long originalSeekPos) {
        mAdPodCrossedBySeeking = null;
        mResumeVideoAfterPlayAd = true;
        mAbsolutePlayheadPositionMs = seekPos;
        jumpTo(seekPos, originalSeekPos);
    }

    // Converts the relative target to absolute and cancels any pending resume, since this jump
    // replaces it.
    private void triggerSeekEvent(long seekPos) {
        mResumeVideoAfterPlayAd = false;
        mAbsolutePlayheadPositionMs = mTimeline.getAbsolutePlayheadPosition(seekPos);
        jumpTo(mAbsolutePlayheadPositionMs, seekPos);
    }

    // On start the pod is read at the current absolute position; on end the saved pod is reported,
    // then dropped.
    private void updateAdState(boolean isPlayingAd) {
        if (mIsPlayingAd != isPlayingAd) {
            mIsPlayingAd = isPlayingAd;
            if (isPlayingAd) {
                mSavedAdPod = mTimeline.getAdPodAt(mAbsolutePlayheadPositionMs);
                onAdPodStarted(mSavedAdPod);

            } else {
                onAdPodEnded(mSavedAdPod);
                mSavedAdPod = null;
            }
        }
    }

    // Handles "skipAd" by treating its position as absolute, as jumpTo's first argument is
    // elsewhere, and deriving the content position to send along.
    public class SkipAdHandler implements EventListener {

        @Override
        public void processEvent(Event event) {
            long seekTo;
            // Prefers the long property and falls back to the int one when the event lacks it.
            if (event.getProperties().containsKey("seekPositionLong")) {
                seekTo = event.getLongProperty("seekPositionLong");
            } else {
                seekTo = event.getIntegerProperty("seekPosition");
            }
            // A value of -1 means no jump is made.
            if (seekTo != -1) {
                jumpTo(seekTo, mTimeline.getContentPlayheadPosition(seekTo));
            }
        }
    }
}
