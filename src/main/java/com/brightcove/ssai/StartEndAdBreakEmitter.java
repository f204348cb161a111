/*
 * Emits ad-break start and end events by checking each pair of previous and current playback
 * positions against the Timeline. The inner start and end observers share the mIsInAdBreak flag: a
 * start is reported only while it is false and then sets it, and an end only while it is true and
 * then clears it, so START_AD_BREAK and END_AD_BREAK alternate. Both checks are skipped whenever
 * mIsActiveForCurrentVideo returns false. Because emitModeBegin reads analytics, setAnalytics
 * needs to be called before playback reaches the first break of a pod.
 */
package com.brightcove.ssai;

import androidx.annotation.NonNull;

import com.brightcove.player.event.Emits;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventType;
import com.brightcove.player.event.ListensFor;
import com.brightcove.player.util.Objects;
import com.brightcove.ssai.ad.AdBreak;
import com.brightcove.ssai.ad.AdPod;
import com.brightcove.ssai.analytics.SSAIAnalytics;
import com.brightcove.ssai.timeline.Timeline;
import com.brightcove.ssai.tracking.timed.Triggers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * Emits events related to <b>starting</b> and <b>ending</b> of an {@link AdBreak}.
 */
@Emits(events = { EventType.START_AD_BREAK, EventType.END_AD_BREAK, "adBreakStarted"})
@ListensFor(events = {})
class StartEndAdBreakEmitter extends
        StartEndEmitter {
    // Resolves the AdPod and AdBreak at a given position for every start and end check.
    private final Timeline mTimeline;
    // Queried at the start of isStarted and isEnded; when it returns false, neither a start nor an
    // end is reported.
    private final BooleanSupplier mIsActiveForCurrentVideo;

    // Set to true in onStarted and back to false in onEnded; isActive reports it, and it keeps a
    // break from being started twice or ended twice.
    @NonNull
    private final AtomicBoolean mIsInAdBreak = new AtomicBoolean(false);
    @NonNull
    private final StartObserver mStartAdBreakObserver = new StartAdBreakObserver();
    @NonNull
    private final EndObserver mEndAdBreakObserver = new EndAdBreakObserver();

    // Private, so instances come from create, which checks the non-null arguments first.
    private StartEndAdBreakEmitter(@NonNull EventEmitter eventEmitter,
                                   @NonNull Timeline timeline,
                                   @NonNull BooleanSupplier isActiveForCurrentVideo) {
        super(eventEmitter, StartEndAdBreakEmitter.class);
        mTimeline = timeline;
        mIsActiveForCurrentVideo = isActiveForCurrentVideo;
    }

    /**
     * Creates a new {@link StartEndAdBreakEmitter}.
     *
     * @param eventEmitter the {@link EventEmitter} used to emit specified events.
     * @param timeline the {@link Timeline} used to check if the current position is in an {@link AdBreak}.
     * @param isActiveForCurrentVideo a {@link BooleanSupplier} that is internally used to
     *                                see if this is active for the currently used video.
     * @return a new instance of {@link StartEndAdBreakEmitter}.
     */
    public static StartEndAdBreakEmitter create(@NonNull EventEmitter eventEmitter,
                                                @NonNull Timeline timeline,
                                                @NonNull BooleanSupplier isActiveForCurrentVideo) {
        // Only the emitter and the timeline are checked here; the supplier is passed through as
        // given.
        Objects.requireNonNull(eventEmitter, "EventEmitter cannot be null");
        Objects.requireNonNull(timeline, "Timeline cannot be null");
        return new StartEndAdBreakEmitter(eventEmitter, timeline, isActiveForCurrentVideo);
    }

    @Override
    public EndObserver getEndObserver() {
        return mEndAdBreakObserver;
    }

    @Override
    public StartObserver getStartObserver() {
        return mStartAdBreakObserver;
    }

    @Override
    public boolean isActive() {
        return mIsInAdBreak.get();
    }

    // Read by emitModeBegin to attach ad insights to the adBreakStarted event.
    private SSAIAnalytics analytics;

    // Returns this so the call can be chained after create.
    public StartEndAdBreakEmitter setAnalytics(SSAIAnalytics analytics) {
        this.analytics = analytics;
        return this;
    }

    /**
     * {@link StartObserver} implementation used to start an {@link AdBreak}.
     */
    public class StartAdBreakObserver implements StartObserver {

        /**
         * Only called after isAdModeBegin found a pod at the same position, so pod is not null
         * here. The playhead is reported as 0, and the durations and stitched start are sent both
         * as int casts and as longs.
         */
        private void emitModeBegin(long playbackPosition) {
            AdPod pod = mTimeline.getAdPodAt(playbackPosition);

            Map<String, Object> properties = new HashMap<>();
            properties.put("duration", (int) pod.getDuration());
            properties.put("durationLong", pod.getDuration());
            properties.put("playheadPosition", (int) 0);
            properties.put("playheadPositionLong", (long) 0);
            properties.put("stitchedPosition", (int) pod.getAbsoluteStartPosition());
            properties.put("adPod", pod);

            properties.put("adInsights", analytics.getAdPodInsight("ad_mode_begin", pod));

            getEventEmitter().emit("adBreakStarted", properties);
        }

        /**
         * True only when the break at the position is the first entry of the pod's break list,
         * compared by reference. For a pod with breaks A and B, a position in A gives true and a
         * position in B gives false, so seeking straight into B emits no adBreakStarted.
         */
        private boolean isAdModeBegin(long playbackPosition) {
            AdPod pod = mTimeline.getAdPodAt(playbackPosition);
            if (pod != null) {
                AdBreak[] breaks = pod.getAdBreakList().toArray(new AdBreak[] {});
                AdBreak current = pod.getAdBreakAt(playbackPosition);

                if (breaks.length > 0 && breaks[0] == current) {
                    return true;
                }

            }
            return false;
        }

        /**
         * True when the start of the break at currentValue lies between the two positions, as
         * judged by Triggers.isValueInBetween.
         */
        private boolean startingAdBreakFromBeginning(long previousValue, long currentValue) {
            AdPod adPod = mTimeline.getAdPodAt(currentValue);

            if (adPod != null) {
                AdBreak adBreak = adPod.getAdBreakAt(currentValue);
                if (adBreak != null) {
                    return Triggers.isValueInBetween(
                            adBreak.getAbsoluteStartPosition(),
                            previousValue,
                            currentValue);
                }
            }
            return false;
        }

        /**
         * Any position inside an ad counts, so seeking into the middle of a break still starts it.
         */
        private boolean startingAdBreakFromMiddle(long currentValue) {
            return mTimeline.isPlayingAd(currentValue);
        }

        @Override
        public boolean isStarted(long previousValue, long currentValue) {
            if (!mIsActiveForCurrentVideo.getAsBoolean()) {
                return false;
            }

            // The !isActive check stops a second start while the break is already running.
            return (startingAdBreakFromBeginning(previousValue, currentValue)
                    || startingAdBreakFromMiddle(currentValue))
                    && !isActive();
        }

        @Override
        public void onStarted(long previousValue, long currentValue) {
            if (isAdModeBegin(currentValue)) {
                emitModeBegin(currentValue);
            }

            // The flag is set after the events are emitted, so isActive is still false while they
            // are being handled.
            getEventEmitter().emit(EventType.START_AD_BREAK);
            mIsInAdBreak.set(true);
        }

    }

    /**
     * {@link EndObserver} implementation used to end an {@link AdBreak}.
     */
    public class EndAdBreakObserver implements EndObserver {

        /**
         * True when currentValue is at or past the end of the break the timeline resolves at that
         * position.
         */
        private boolean isEndOfLastPostRoll(long currentValue) {
            AdPod adPod = mTimeline.getAdPodAt(currentValue);
            if (adPod != null) {
                AdBreak adBreak = adPod.getAdBreakAt(currentValue);
                if (adBreak != null) {
                    return currentValue >= adBreak.getAbsoluteEndPosition();
                }
            }
            return false;
        }

        /**
         * Both positions lie in breaks with different start positions, for example moving from a
         * break starting at 10000 to one starting at 40000. Ending the first break here lets the
         * next start check begin the second one.
         */
        private boolean isTransitionToAdBreak(long previousValue, long currentValue) {
            AdPod oldAdPod = mTimeline.getAdPodAt(previousValue);
            AdPod newAdPod = mTimeline.getAdPodAt(currentValue);

            if (oldAdPod != null && newAdPod != null) {
                AdBreak previousAdBreak = oldAdPod.getAdBreakAt(previousValue);
                AdBreak currentAdBreak = newAdPod.getAdBreakAt(currentValue);

                if (previousAdBreak != null && currentAdBreak != null) {
                    return previousAdBreak.getAbsoluteStartPosition() != currentAdBreak.getAbsoluteStartPosition();
                }
            }
            return false;
        }

        /**
         * The previous break ends when its end position lies between the two positions, or when
         * playback moves from an ad position to a non-ad position.
         */
        private boolean isTransitionToContent(long previousValue, long currentValue) {
            AdPod adPod = mTimeline.getAdPodAt(previousValue);
            if (adPod != null) {
                AdBreak adBreak = adPod.getAdBreakAt(previousValue);
                if (adBreak != null) {
                    return Triggers.isValueInBetween(
                            adBreak.getAbsoluteEndPosition(),
                            previousValue,
                            currentValue) || (mTimeline.isPlayingAd(previousValue) && !mTimeline.isPlayingAd(currentValue));
                }
            }
            return false;
        }

        @Override
        public boolean isEnded(long previousValue, long currentValue) {
            if (!mIsActiveForCurrentVideo.getAsBoolean()) {
                return false;
            }

            // Requiring isActive means an end is reported only after a matching start.
            return (isTransitionToContent(previousValue, currentValue)
                    || isTransitionToAdBreak(previousValue, currentValue)
                    || isEndOfLastPostRoll(currentValue))
                    && isActive();
        }

        @Override
        public void onEnded(long previousValue, long currentValue) {
            // Clearing the flag lets the next isStarted call report a new break.
            getEventEmitter().emit(EventType.END_AD_BREAK);
            mIsInAdBreak.set(false);
        }

    }

}
