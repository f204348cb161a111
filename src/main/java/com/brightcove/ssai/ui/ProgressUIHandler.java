package com.brightcove.ssai.ui;

import androidx.annotation.NonNull;

import com.brightcove.player.event.AbstractComponent;
import com.brightcove.player.event.Emits;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.event.ListensFor;
import com.brightcove.player.util.NumberUtil;
import com.brightcove.ssai.ad.Ad;
import com.brightcove.ssai.ad.AdPod;
import com.brightcove.ssai.timeline.TimelineManager;

/**
 * <p>{@link EventEmitter} progress event listener for an UI component that represents the playback
 * progress.</p>
 * <p>Modifies the {@link Event#properties} of the {@link Event} that is being listened for so
 * that the progress reflects the timeline without the ads.</p>
 */
@Emits(events = { "adProgress" })
@ListensFor(events = { "progress", "completed", "videoDurationChanged" })
class ProgressUIHandler extends AbstractComponent {
    /**
     * {@link TimelineManager} reference that is used by this listener.
     */
    @NonNull
    private final TimelineManager mTimelineManager;

    /**
     * Constructor.
     *
     * @param eventEmitter    SDK's {@link EventEmitter}.
     * @param timelineManager Reference to the {@link TimelineManager} to be used by this listener.
     */
    public ProgressUIHandler(@NonNull EventEmitter eventEmitter,
                             @NonNull TimelineManager timelineManager) {
        super(eventEmitter);
        mTimelineManager = timelineManager;
        addListener("progress", new ProgressEventHandler());
        addListener("completed", new CompletedEventHandler());
        addListener("videoDurationChanged", new VideoDurationChangedEventHandler());
    }

    /**
     * Gets the {@link #mTimelineManager} reference.
     *
     * @return The current {@link #mTimelineManager} reference.
     */
    public static TimelineManager getTimelineManager(ProgressUIHandler progressUIHandler) {
        return progressUIHandler.mTimelineManager;
    }

    // Static entry point so the inner listeners can adjust the seekbar maximum through the
    // enclosing instance.
    public static void updateSeekBarMax(ProgressUIHandler progressUIHandler, Event event) {
        progressUIHandler.maybeUpdateSeekBarMax(event);
    }

    /**
     * Calculates the total ad pods duration from position by analyzing the overall duration.
     *
     * @param position Position boundary.
     * @return Total ad pods duration between position and the end of the overall duration.
     */
    private long getTotalAdsDurationFromPosition(long position) {
        // A pod that contains position adds only its remaining part, and a pod starting after
        // position adds its full duration. A pod that ended before position adds nothing. Example:
        // for a pod spanning 10000–40000 and position 25000, this adds 15000, and a later 30000 ms
        // pod adds 30000, giving 45000.
        long duration = 0L;
        for (AdPod adPod : mTimelineManager.getTimeline().getAdPods()) {
            long startPosition = adPod.getAbsoluteStartPosition();
            long endPosition = adPod.getAbsoluteEndPosition();
            // Both bounds are inclusive, so this branch wins when position equals startPosition,
            // and the pod then adds endPosition - startPosition.
            if (position >= startPosition && position <= endPosition) {
                duration += (endPosition - position);
            } else if (position <= startPosition) {
                duration += adPod.getDuration();
            }
        }
        return duration;
    }

    /**
     * <p>Updates the {@link com.brightcove.player.event.Event#properties} maxPosition of the
     * {@link com.brightcove.player.event.Event} argument to adjust the maximum seekbar position
     * (if minPosition is valid).</p>
     *
     * @param event          An {@link Event}.
     */
    private void maybeUpdateSeekBarMax(Event event) {
        long maxPosition;
        // The long key is preferred when present; otherwise the int key is read.
        if (event.properties.containsKey("maxPositionLong")) {
            maxPosition = event.getLongProperty("maxPositionLong");
        } else {
            maxPosition = event.getIntegerProperty("maxPosition");
        }
        long minPosition;
        if (event.properties.containsKey("minPositionLong")) {
            minPosition = event.getLongProperty("minPositionLong");
        } else {
            minPosition = event.getIntegerProperty("minPosition");
        }
        // The event is changed only when minPosition is non-negative and maxPosition is positive;
        // any other values pass through untouched.
        if (minPosition >= 0 && maxPosition > 0) {
            // Ad time lying at or after minPosition is removed from the maximum. The int key goes
            // through safeLongToInt, while the long key carries the full value.
            long adjustedMaxPosition =
                    maxPosition - getTotalAdsDurationFromPosition(minPosition);
            event.properties.put("maxPosition", NumberUtil.safeLongToInt(adjustedMaxPosition));
            event.properties.put("maxPositionLong", adjustedMaxPosition);
        }
    }

    /**
     * <p>An {@link com.brightcove.player.event.EventListener} to catch progress events and make
     * necessary changes.</p>
     */
    public class ProgressEventHandler implements EventListener {
        private ProgressEventHandler() {}

        @Override
        public void processEvent(Event event) {
            // When the timeline is not active for the current video, the event is not modified at
            // all.
            if (!getTimelineManager(ProgressUIHandler.this).isActiveForCurrentVideo()) {
                return;
            }
            long playheadPosition;
            if (event.properties.containsKey("playheadPositionLong")) {
                playheadPosition = event.getLongProperty("playheadPositionLong");
            } else {
                playheadPosition = event.getIntegerProperty("playheadPosition");
            }
            // Total duration.
            event.properties.put("duration",
                    NumberUtil.safeLongToInt(getTimelineManager(ProgressUIHandler.this).getCurrentRelativeDuration()));
            // The int keys go through safeLongToInt, while the long keys carry the full value.
            event.properties.put("durationLong",
                    getTimelineManager(ProgressUIHandler.this).getCurrentRelativeDuration());
            // Actual playhead position.
            event.properties.put("originalPlayheadPosition", NumberUtil.safeLongToInt(playheadPosition));
            // The untranslated playhead is kept under separate keys so listeners can still read
            // the real stream position.
            event.properties.put("originalPlayheadPositionLong", playheadPosition);
            // Position that the UI progress bar should reflect.
            event.properties.put("progressBarPlayheadPosition",
                    NumberUtil.safeLongToInt(getTimelineManager(ProgressUIHandler.this).getCurrentRelativePlayheadPosition()));
            event.properties.put("progressBarPlayheadPositionLong",
                    getTimelineManager(ProgressUIHandler.this).getCurrentRelativePlayheadPosition());
            // This reads maxPosition/minPosition from the event itself; none of the keys written
            // above are among them.
            updateSeekBarMax(ProgressUIHandler.this, event);
            // Play ad events.
            if (getTimelineManager(ProgressUIHandler.this).isPlayingAd()) {
                // While an ad plays, the progress event goes no further. Its properties, including
                // the rewritten positions, are re-emitted as adProgress instead.
                event.stopPropagation();
                event.preventDefault();
                Ad playingAd = getTimelineManager(ProgressUIHandler.this).getPlayingAd();
                // With no ad object, id and title are empty strings rather than absent.
                event.properties.put("adId", playingAd == null ? "" : playingAd.getId());
                event.properties.put("adTitle", playingAd == null ? "" : playingAd.getTitle());
                eventEmitter.emit("adProgress", event.properties);
            }
        }
    }

    /**
     * {@link EventListener} used to keep the UI media controller consistent with the Timeline
     * reference.
     */
    public class CompletedEventHandler implements EventListener {
        private CompletedEventHandler() {}

        @Override
        public void processEvent(Event event) {
            // On completion, both the duration and the bar position are set to the content length,
            // so the bar ends full.
            if (!getTimelineManager(ProgressUIHandler.this).isActiveForCurrentVideo()) {
                return;
            }
            // Total duration.
            event.properties.put("duration",
                    NumberUtil.safeLongToInt(getTimelineManager(ProgressUIHandler.this).getContentLength()));
            event.properties.put("durationLong",
                    getTimelineManager(ProgressUIHandler.this).getContentLength());
            // Position that the UI progress bar should reflect.
            event.properties.put("progressBarPlayheadPosition",
                    NumberUtil.safeLongToInt(getTimelineManager(ProgressUIHandler.this).getContentLength()));
            event.properties.put("progressBarPlayheadPositionLong",
                    getTimelineManager(ProgressUIHandler.this).getContentLength());
        }
    }

    /**
     * {@link EventListener} that replaces a known duration with the content length, or otherwise
     * adjusts the maximum seekbar position.
     */
    public class VideoDurationChangedEventHandler implements EventListener {
        private VideoDurationChangedEventHandler() {}

        @Override
        public void processEvent(Event event) {
            if (!getTimelineManager(ProgressUIHandler.this).isActiveForCurrentVideo()) {
                return;
            }
            long duration;
            if (event.properties.containsKey("durationLong")) {
                duration = event.getLongProperty("durationLong");
            } else {
                duration = event.getIntegerProperty("duration");
            }
            // Only a duration of -1 leaves the duration keys unchanged and adjusts the seekbar
            // maximum instead. Any other value is replaced by the content length.
            if (duration != -1) {
                long updatedRelativeDuration = getTimelineManager(ProgressUIHandler.this).getContentLength();
                event.properties.put("duration", NumberUtil.safeLongToInt(updatedRelativeDuration));
                event.properties.put("durationLong", updatedRelativeDuration);
            } else {
                updateSeekBarMax(ProgressUIHandler.this, event);
            }
        }
    }
}
