/*
 * Builds an AdPod from a VMAP found in live stream metadata, using the shared Timeline for
 * existing pods and content length. The pod's start is worked back from the playhead using the
 * VMAP timing data. It is then snapped to an existing pod's start when one lies within 500 ms, so
 * repeated metadata for one break lands at the same position. Ad breaks are laid end to end from
 * that start, and a slate fills any shortfall against the advertised break duration.
 */
package com.brightcove.ssai.live;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brightcove.iabparser.ssai.TimingData;
import com.brightcove.iabparser.vmap.AdBreak;
import com.brightcove.iabparser.vmap.VMAP;
import com.brightcove.player.util.functional.Function2;
import com.brightcove.ssai.ad.AdPod;
import com.brightcove.ssai.timeline.Timeline;

import java.util.List;

class TimedAdPodMapper implements Function2<VMAP, Long, AdPod> {
    private static final String TAG = TimedAdPodMapper.class.getSimpleName();
    private static final int START_POSITION_TOLERANCE_MS = 500 ;

    private final Timeline mTimeline;

    public TimedAdPodMapper(@NonNull Timeline timeline) {
        mTimeline = timeline;
    }

    private long calculateAdBreakStartPosition(
            long playheadPositionMs,
            @Nullable TimingData timingData
    ) {
        // This is the time already played in the break. With a break duration of 30000 and 12000
        // remaining, 18000 has played, so a playhead at 100000 gives a start of 82000.
        long remainingAdPod = timingData == null
                ? 0
                : timingData.getAdBreakDurationMs() - timingData.getAdBreakRemainingMs();
        long startPosition = playheadPositionMs - remainingAdPod;
        AdPod existingAdPod = findAdPodWithPlayheadPosition(startPosition);
        startPosition = existingAdPod == null ? startPosition : existingAdPod.getAbsoluteStartPosition();

        return startPosition;
    }

    @Nullable
    private AdPod findAdPodWithPlayheadPosition(long playheadPositionMs) {
        List<AdPod> adPods = mTimeline.getAdPods();
        AdPod found = null;

        // The first pod within tolerance is used, in the order getAdPods returns them.
        for (AdPod adPod: adPods) {
            long difference = Math.abs(adPod.getAbsoluteStartPosition() - playheadPositionMs);
            //We assume that a pod already exists if its start position differs by less than START_POSITION_TOLERANCE_MS
            if (difference < START_POSITION_TOLERANCE_MS) {
                found = adPod;
                break;
            }
        }

        return found;
    }

    @NonNull
    @Override
    public AdPod apply(@NonNull VMAP vmap, @NonNull Long playheadPositionMs) throws Exception {
        if (playheadPositionMs < 0) {
            Log.w(TAG, "The playhead position cannot be negative");

            return AdPod.empty();
        }

        // Expects the VMAP to have extensions with a player entry. Only the timing data itself may
        // be null, and any exception here propagates to the caller.
        TimingData timingData = vmap.getExtensions().getPlayer().getTimingData();
        long startPosition = calculateAdBreakStartPosition(playheadPositionMs, timingData);
        AdPod adPod = AdPod.create(startPosition);
        long offset = 0;

        for (AdBreak adBreak : vmap.getAdBreakList()) {
            // Each break is converted with the timeline's content length as it stands when this
            // pod is mapped.
            TimedAdBreakMapper mapper = new TimedAdBreakMapper(mTimeline.getContentLength());
            com.brightcove.ssai.ad.AdBreak mappedAdBreak = com.brightcove.ssai.ad.AdBreak.create(
                    startPosition + offset,
                    adBreak,
                    mapper
            );
            adPod.addAdBreak(mappedAdBreak);
            offset += mappedAdBreak.getDuration();
        }

        // Example: the timing data gives 30000, but the mapped breaks total 20000 and the pod ends
        // at 102000. A slate from 102000 to 112000 is appended. With no breaks, the slate instead
        // covers the full 30000 from the recalculated start.
        boolean adBreakDurationIsGreaterThanTotal = timingData != null && timingData.getAdBreakDurationMs() > adPod.getDuration();

        if (adBreakDurationIsGreaterThanTotal) {
            long absoluteStartPosition;
            long durationOfAdded = 0;

            if (adPod.getAdBreakList().isEmpty()) {
                absoluteStartPosition = calculateAdBreakStartPosition(playheadPositionMs, timingData);
            } else {
                absoluteStartPosition = adPod.getAbsoluteEndPosition();
                durationOfAdded = adPod.getDuration();
            }

            com.brightcove.ssai.ad.AdBreak slate = com.brightcove.ssai.ad.AdBreak.createSlate(
                    absoluteStartPosition,
                    absoluteStartPosition + (timingData.getAdBreakDurationMs() - durationOfAdded)
            );
            adPod.addAdBreak(slate);
        }

        return adPod;
    }
}
