/*
 * Fires an ad's impression tracking when the playhead enters a linear ad.
 * getTriggeredTrackingEvent resolves the block, ad break and ad under the current position, and
 * returns an empty list at the first null. It fires only when that ad's absolute start falls
 * between the previous and current positions. onEventTriggered then emits one "sendImpression"
 * event per impression event and returns the list.
 */
package com.brightcove.ssai.tracking.timed;

import androidx.annotation.NonNull;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.util.Objects;
import com.brightcove.ssai.ad.Ad;
import com.brightcove.ssai.ad.AdBreak;
import com.brightcove.ssai.timeline.Timeline;
import com.brightcove.ssai.timeline.block.TimelineBlock;
import com.brightcove.ssai.tracking.TrackingEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ImpressionTrigger implements TimedTrackingTrigger {

    private final EventEmitter mEventEmitter;

    private ImpressionTrigger(@NonNull final EventEmitter eventEmitter) {
        mEventEmitter = eventEmitter;
    }

    @NonNull
    public static ImpressionTrigger create(@NonNull final EventEmitter eventEmitter) {
        Objects.requireNonNull(eventEmitter, "EventEmitter cannot be null");
        return new ImpressionTrigger(eventEmitter);
    }

    /**
     * Each tracking event gets its own properties map, with its raw event string under the
     * "impression" key.
     */
    private List<TrackingEvent> onEventTriggered(Ad<?> ad) {
        final List<TrackingEvent> trackingEventList = ad
                .getTrackingEvents(Ad.TrackingType.IMPRESSION);
        for (TrackingEvent trackingEvent : trackingEventList) {
            String url = trackingEvent.getRawEvent();
            Map<String, Object> properties = new HashMap<>();
            properties.put("impression", url);
            mEventEmitter.emit("sendImpression", properties);
        }
        return trackingEventList;
    }

    @NonNull
    @Override
    public List<TrackingEvent> getTriggeredTrackingEvent(
            @NonNull final Timeline timeline,
            final long previousPlayheadPosition,
            final long currentPlayheadPosition
    ) {
        // The current position is used because the ad being entered starts between the two
        // positions, for example an ad starting at 60000 while the playhead moves from 59800 to
        // 60100.
        final TimelineBlock block = timeline.getTimelineBlockAt(currentPlayheadPosition);
        if (block == null || !block.isAd()) {
            return Collections.emptyList();
        }

        final AdBreak adBreak = block.getAdPod().getAdBreakAt(currentPlayheadPosition);
        if (adBreak == null) {
            return Collections.emptyList();
        }

        final Ad<?> ad = adBreak.getAdAt(currentPlayheadPosition);
        if (ad == null) {
            return Collections.emptyList();
        }

        final long adStartPositionInMillis = ad.getAbsoluteStartPosition();
        if (Triggers.isValueInBetween(
                adStartPositionInMillis,
                previousPlayheadPosition,
                currentPlayheadPosition
        ) && ad.isLinear()) {
            return onEventTriggered(ad);
        }

        return Collections.emptyList();
    }
}
