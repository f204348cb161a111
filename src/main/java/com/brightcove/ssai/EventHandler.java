/*
 * Turns the player's didPlay, didPause and completed events into calls on every registered
 * PlaybackListener, and, while the timeline is active for the current video and playing an ad,
 * into adResumed and adPaused events that carry the ad's id and title. The constructor registers
 * one shared EventListener for all three types. handlePlaybackEvent reads a long position from
 * each event, fans it out through mPlaybackListener, then emits the ad event. When an ad pod ends
 * it emits adBreakCompleted with the pod's duration, start position and an analytics insight, so
 * setAnalytics needs to be called before any pod ends.
 */
package com.brightcove.ssai;

import androidx.annotation.NonNull;

import com.brightcove.player.event.AbstractComponent;
import com.brightcove.player.event.Emits;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.event.ListensFor;
import com.brightcove.ssai.ad.Ad;
import com.brightcove.ssai.ad.AdPod;
import com.brightcove.ssai.ad.AdPodListener;
import com.brightcove.ssai.analytics.SSAIAnalytics;
import com.brightcove.ssai.player.PlaybackListener;
import com.brightcove.ssai.timeline.TimelineManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@Emits(
        events = {
                "adBreakStarted",
                "adBreakCompleted",
                "adPaused",
                "adResumed"
        }
)
@ListensFor(
        events = {
                "didPlay",
                "didPause",
                "completed",
        }
)
class EventHandler extends AbstractComponent implements AdPodListener {
    // Listeners that receive playback callbacks; a HashSet, so adding the same listener twice
    // keeps one entry and the order of calls is unspecified.
    private final Set<PlaybackListener> playbackListeners = new HashSet<>();

    // Composite listener that forwards each callback to every listener in playbackListeners.
    // handlePlaybackEvent calls only this object, so listeners can be added or removed between
    // events without touching the emitter registrations.
    private final PlaybackListener mPlaybackListener = new PlaybackListener() {
        @Override
        public void onComplete(long timestamp) {
            for (PlaybackListener listener : playbackListeners) {
                listener.onComplete(timestamp);
            }
        }

        @Override
        public void onPause(long timestamp) {
            for (PlaybackListener listener : playbackListeners) {
                listener.onPause(timestamp);
            }
        }

        @Override
        public void onPlay(long timestamp) {
            for (PlaybackListener listener : playbackListeners) {
                listener.onPlay(timestamp);
            }
        }
    };

    private SSAIAnalytics analytics;

    // Single handler shared by all three registrations; handlePlaybackEvent tells the events apart
    // by type.
    private EventListener mPlaybackEventHandler = event -> handlePlaybackEvent(event);

    private final TimelineManager mTimelineManager;

    /**
     * Constructor
     *
     * @param eventEmitter    The event emitter
     * @param timelineManager The timeline manager
     */
    public EventHandler(@NonNull EventEmitter eventEmitter,
                        @NonNull TimelineManager timelineManager) {
        super(eventEmitter, EventHandler.class);
        mTimelineManager = timelineManager;

        addListener("didPlay", mPlaybackEventHandler);
        addListener("didPause", mPlaybackEventHandler);
        addListener("completed", mPlaybackEventHandler);
    }

    @NonNull
    private Map<String, Object> copyPropertiesAndAppendAdInfo(Map<String, Object> properties) {
        Map<String, Object> props = new HashMap<>(properties);
        Ad ad = mTimelineManager.getPlayingAd();
        if (ad != null) {
            props.put("adId", ad.getId());
            props.put("adTitle", ad.getTitle());
        }
        return props;
    }

    private void emitAdPauseEvent(@NonNull Event event) {
        // Both checks must pass, so a pause during content or on an inactive timeline emits no
        // adPaused.
        if (mTimelineManager.isActiveForCurrentVideo() && mTimelineManager.isPlayingAd()) {
            eventEmitter.emit("adPaused", copyPropertiesAndAppendAdInfo(event.properties));
        }
    }

    private void emitAdResumeEvent(@NonNull Event event) {
        if (mTimelineManager.isActiveForCurrentVideo() && mTimelineManager.isPlayingAd()) {
            eventEmitter.emit("adResumed", copyPropertiesAndAppendAdInfo(event.properties));
        }
    }

    // Builds the adBreakCompleted payload. The int keys are casts of the long values: a pod
    // duration of 30000 gives duration 30000 and durationLong 30000, while a value above
    // Integer.MAX_VALUE wraps in the int field. The playhead is always reported as zero, and
    // stitchedPosition is given only as an int.
    private Map<String, Object> getAnalyticsProperties(AdPod adPod) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("duration", (int) adPod.getDuration());
        properties.put("durationLong", adPod.getDuration());
        properties.put("playheadPosition", 0);
        properties.put("playheadPositionLong", 0L);
        properties.put("stitchedPosition", (int) adPod.getAbsoluteStartPosition());
        properties.put("adPod", adPod);
        return properties;
    }

    private void handlePlaybackEvent(Event event) {
        switch (event.getType()) {
            case "didPlay": {
                // Prefers the long key and falls back to the int key widened to long. An event
                // with playheadPositionLong 5000000000 passes that value exactly, and one with
                // only playheadPosition 1200 passes 1200.
                long timestamp = event.properties.containsKey("playheadPositionLong")
                        ? event.getLongProperty("playheadPositionLong")
                        : event.getIntegerProperty("playheadPosition");
                // Playback listeners are notified before adResumed is emitted.
                mPlaybackListener.onPlay(timestamp);
                emitAdResumeEvent(event);
                break;
            }
            case "didPause": {
                long timestamp = event.properties.containsKey("playheadPositionLong")
                        ? event.getLongProperty("playheadPositionLong")
                        : event.getIntegerProperty("playheadPosition");
                mPlaybackListener.onPause(timestamp);
                emitAdPauseEvent(event);
                break;
            }
            case "completed": {
                // For completed, the value passed to onComplete is the event's duration, not a
                // playhead position.
                long duration = event.properties.containsKey("durationLong")
                        ? event.getLongProperty("durationLong")
                        : event.getIntegerProperty("duration");
                mPlaybackListener.onComplete(duration);
                break;
            }
        }
    }

    /**
     * Adds a listener to the set of playback listeners.
     *
     * @param listener The listener
     */
    public void addPlaybackListener(@NonNull PlaybackListener listener) {
        // Adding a listener that is already present has no effect.
        playbackListeners.add(listener);
    }

    @Override
    public void onAdPodEnded(AdPod adPod) {
        Map<String, Object> properties = getAnalyticsProperties(adPod);
        // Reads analytics directly, so it relies on setAnalytics having been called first. The
        // insight is requested with the ad_mode_complete key for this pod.
        properties.put("adInsights",
                analytics.getAdPodInsight("ad_mode_complete", adPod));
        eventEmitter.emit("adBreakCompleted", properties);
    }

    @Override
    public void onAdPodStarted(AdPod adPod) {
    }

    /**
     * Removes all listeners from the set of playback listeners.
     */
    public void removeAllPlaybackListeners() {
        playbackListeners.clear();
    }

    @Override
    public void removeListeners() {
        super.removeListeners();

        // Also clears the playback listeners, so after this call mPlaybackListener forwards to
        // nobody.
        removeAllPlaybackListeners();
    }

    /**
     * Removes a listener from the set of playback listeners.
     *
     * @param listener The listener
     */
    public void removePlaybackListener(@NonNull PlaybackListener listener) {
        playbackListeners.remove(listener);
    }

    /**
     * Sets the SSAIAnalytics.
     * @param analytics the analytics.
     * @return the instance of this class.
     */
    @NonNull
    public EventHandler setAnalytics(SSAIAnalytics analytics) {
        // Returns this so the call can be chained after construction.
        this.analytics = analytics;
        return this;
    }
}
