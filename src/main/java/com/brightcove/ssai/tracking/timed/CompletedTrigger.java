/*
 * Decides when an ad's COMPLETE tracking fires as the playhead moves, and emits it.
 * getTriggeredTrackingEvent finds the ad under the previous position. It then checks whether the
 * move reached or crossed that ad's absolute end, or reached the end of a static timeline. Only
 * then does it pass the ad to onEventTriggered. The instance keeps no playhead state, so the
 * caller supplies both positions on each call.
 */
package com.brightcove.ssai.tracking.timed;

import android.util.Log;

import androidx.annotation.NonNull;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.ssai.ad.Ad;
import com.brightcove.ssai.ad.TrackingType;
import com.brightcove.ssai.timeline.Timeline;
import com.brightcove.ssai.timeline.block.TimelineBlock;
import com.brightcove.ssai.tracking.TrackingEvent;

import java.util.Collections;
import java.util.List;

class CompletedTrigger implements TimedTrackingTrigger {

    private static final String TAG = CompletedTrigger.class.getSimpleName();

    private final EventEmitter mEventEmitter;

    private CompletedTrigger(
            @NonNull final EventEmitter eventEmitter
    ) {
        mEventEmitter = eventEmitter;
    }

    @NonNull
    public static CompletedTrigger create(
            @NonNull final EventEmitter eventEmitter
    ) {
        return new CompletedTrigger(
                eventEmitter
        );
    }

    /**
     * True only when the timeline is static and the playhead is at or past its total length. For
     * example, a static timeline of 120000 ms with the playhead at 120500 counts, so the ad under
     * the previous position completes even if its own end was not crossed.
     */
    private boolean isEndOfLastPostRoll(
            @NonNull final Timeline timeline,
            final long currentPlayheadPosition
    ) {
        final boolean isStaticTimeline = timeline.getType() == Timeline.Type.STATIC;
        final long timelineTotalLength = timeline.getTotalLength();
        final boolean isPlayheadAtTheEnd = currentPlayheadPosition >= timelineTotalLength;
        if (!isStaticTimeline && isPlayheadAtTheEnd) {
            // Only static timelines are expected to reach their end; a dynamic one is only logged.
            final String logMessage = "We entered in an odd dynamic timeline state."
                    + "Timeline total length is " + timelineTotalLength
                    + " and the current playhead position is " + currentPlayheadPosition;
            Log.w(TAG, logMessage);
        }
        return isStaticTimeline && isPlayheadAtTheEnd;
    }

    /**
     * Covers a move that lands exactly on the end, such as from 29000 to 30000 for an ad ending at
     * 30000, whatever bounds Triggers.isValueInBetween uses.
     */
    private boolean isExactlyEndOfAd(
            final long adEndPositionInMillis,
            final long currentPlayheadPosition
    ) {
        return currentPlayheadPosition == adEndPositionInMillis;
    }

    /**
     * Takes only the COMPLETE events of the ad's linear creatives, emits them through the shared
     * emitter and returns the same list for tracking.
     */
    private List<TrackingEvent> onEventTriggered(final Ad<?> ad) {
        final List<TrackingEvent> trackingEventList = ad.getCreativeTrackingEvents(
                TrackingType.COMPLETE, Ad.Type.LINEAR
        );
        Triggers.emitTrackingEvent(
                mEventEmitter, trackingEventList, ad, TrackingType.COMPLETE
        );
        return trackingEventList;
    }

    @NonNull
    @Override
    public List<TrackingEvent> getTriggeredTrackingEvent(
            @NonNull final Timeline timeline,
            final long previousPlayheadPosition,
            final long currentPlayheadPosition
    ) {
        // Without this guard, a playhead standing still on an ad's end would pass the exact-end
        // check and fire COMPLETE on every call.
        if (previousPlayheadPosition == currentPlayheadPosition) {
            return Collections.emptyList();
        }

        // The previous position is used because, after the playhead crosses an ad's end, the
        // current position may already lie in the next block or ad.
        final TimelineBlock currentTimeline = timeline.getTimelineBlockAt(previousPlayheadPosition);
        if (currentTimeline == null || !currentTimeline.isAd()) {
            return Collections.emptyList();
        }

        final Ad<?> ad = currentTimeline.getAdPod().getAdAt(previousPlayheadPosition);
        if (ad == null) {
            return Collections.emptyList();
        }

        final long adEndPositionInMillis = ad.getAbsoluteEndPosition();
        final boolean isValueInBetween = Triggers.isValueInBetween(
                adEndPositionInMillis,
                previousPlayheadPosition,
                currentPlayheadPosition
        );
        if (isValueInBetween
                || isExactlyEndOfAd(adEndPositionInMillis, currentPlayheadPosition)
                || isEndOfLastPostRoll(timeline, currentPlayheadPosition)) {
            return onEventTriggered(ad);
        }

        return Collections.emptyList();
    }
}
