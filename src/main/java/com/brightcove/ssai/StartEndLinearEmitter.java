/*
 * Turns playhead movement into linear ad lifecycle events: adStarted and startLinear when a linear
 * ad begins, and endLinear and adCompleted when it ends, with ad insights from SSAIAnalytics
 * attached to each. A start observer and an end observer share mIsInLinear, which allows one
 * start, then one end, per linear ad. The end observer's onTick records the last previous
 * position, which onAdComplete later uses to find the ad that just finished. A skipAd event arms a
 * one-time seekTo listener, which completes the current ad outside the tick path. Non-linear ads
 * are ignored throughout.
 */
package com.brightcove.ssai;

import androidx.annotation.NonNull;

import com.brightcove.player.event.Emits;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.ListensFor;
import com.brightcove.player.util.Objects;
import com.brightcove.ssai.ad.Ad;
import com.brightcove.ssai.ad.AdBreak;
import com.brightcove.ssai.ad.AdPod;
import com.brightcove.ssai.analytics.SSAIAnalytics;
import com.brightcove.ssai.timeline.Timeline;
import com.brightcove.ssai.tracking.timed.Triggers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

@Emits(events = {"adStarted", "adCompleted", "startLinear", "endLinear"})
@ListensFor(events = {"skipAd", "seekTo"})
class StartEndLinearEmitter extends StartEndEmitter {

    // Set to true by onStarted and to false by onAdComplete and onSeekTo; isActive exposes it to
    // gate both observers.
    private final AtomicBoolean mIsInLinear = new AtomicBoolean(false);
    private final StartEndLinearEmitter.StartLinearObserver mStartLinearObserver = new StartEndLinearEmitter.StartLinearObserver();
    private final StartEndLinearEmitter.EndLinearObserver mEndLinearObserver = new StartEndLinearEmitter.EndLinearObserver();
    private final Timeline mTimeline;
    private final BooleanSupplier mIsActiveForCurrentVideo;
    // Recorded in onStarted whenever a pod is found. onAdComplete uses it when the timeline has no
    // pod at the last position, and then clears it.
    private AdPod currentAdPod;
    // Must be supplied through setAnalytics before a linear ad starts or completes, because both
    // paths call it without a null check.
    private SSAIAnalytics ssaiAnalytics;
    // Written only by onTick, with the tick's previous position, so it points at the last position
    // known to be inside the ad.
    private long lastPlayheadPosition;

    private StartEndLinearEmitter(EventEmitter eventEmitter, Timeline timeline, BooleanSupplier isActiveForCurrentVideo) {
        super(eventEmitter, StartEndLinearEmitter.class);
        mTimeline = timeline;
        mIsActiveForCurrentVideo = isActiveForCurrentVideo;
        // Registered at construction, so a skip is noticed even before any ad has started.
        addListener("skipAd", this::onSkipAd);
    }

    public static StartEndLinearEmitter create(@NonNull EventEmitter eventEmitter, @NonNull Timeline timeline, @NonNull BooleanSupplier isActiveForCurrentVideo) {
        Objects.requireNonNull(eventEmitter, "EventEmitter cannot be null");
        Objects.requireNonNull(timeline, "Timeline cannot be null");
        return new StartEndLinearEmitter(eventEmitter, timeline, isActiveForCurrentVideo);
    }

    @Override
    public EndObserver getEndObserver() {
        return mEndLinearObserver;
    }

    @Override
    public StartObserver getStartObserver() {
        return mStartLinearObserver;
    }

    @Override
    public boolean isActive() {
        return mIsInLinear.get();
    }

    public StartEndLinearEmitter setAnalytics(SSAIAnalytics analytics) {
        this.ssaiAnalytics = analytics;
        return this;
    }

    // A new map is built on each call. onAdComplete sends the same map instance with both of its
    // events.
    private Map<String, Object> getAdEventProperties(Ad<?> ad) {
        Map<String, Object> adEventProperties = new HashMap<>();
        adEventProperties.put("adId", ad.getId());
        adEventProperties.put("adTitle", ad.getTitle());
        adEventProperties.put("vastLinear", ad.getRawCreative());
        return adEventProperties;
    }

    // After an ad skip, the following seek completes the current linear ad.
    private void onSkipAd(Event e) {
        // Once a skip has been seen, the next seekTo completes the ad using lastPlayheadPosition
        // from the most recent tick.
        addOnceListener("seekTo", this::onSeekTo);
    }

    private void onSeekTo(Event e) {
        mIsInLinear.set(false);

        mEndLinearObserver.onAdComplete();
    }

    public class EndLinearObserver implements EndObserver {

        // Whether the ad pod at the given position belongs to an ad break inside the content (a mid-roll).
        private boolean isMidRollAd(long position) {
            AdPod podPod = mTimeline.getAdPodAt(position);
            if (podPod != null) {
                AdBreak adBreak = podPod.getAdBreakAt(podPod.getAbsoluteStartPosition());
                // A break starting at 0 or at the content length counts as a pre-roll or a
                // post-roll. Example: with a content length of 600000, a break at 300000 is a
                // mid-roll.
                if (adBreak != null && adBreak.getAbsoluteStartPosition() > 0 && adBreak.getAbsoluteStartPosition() < mTimeline.getContentLength()) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean isEnded(long previousPosition, long currentPosition) {

            if (!mIsActiveForCurrentVideo.getAsBoolean()) {
                return false;
            }

            // All three conditions are evaluated even when isActive() is false, but an end is
            // reported only while a linear ad is active.
            return (isTransitionToContent(previousPosition, currentPosition) || isTransitionToLinear(previousPosition, currentPosition) || isEndOfLastPostRoll(currentPosition)) && isActive();
        }

        /**
         * based on the current position, is it necessary to tell the user they are transitioning from a linear ad to another linear ad
         *
         * @param previousPosition previous playhead position
         * @param currentPosition current position
         * @return true if this is a transition between two different linear ads
         */
        private boolean isTransitionToLinear(long previousPosition, long currentPosition) {
            AdPod currentAdPod = mTimeline.getAdPodAt(previousPosition);
            AdPod nextAdPod = mTimeline.getAdPodAt(currentPosition);

            if (currentAdPod == null || nextAdPod == null) {
                return false;
            }

            Ad<?> previousAd = currentAdPod.getAdAt(previousPosition);
            Ad<?> currentlyPlayingAd = nextAdPod.getAdAt(currentPosition);

            if (previousAd == null || currentlyPlayingAd == null) {
                return false;
            }

            boolean isPreviousAdLinear = previousAd.isLinear();
            boolean isNextAdLinear = currentlyPlayingAd.isLinear();

            // Both ads must be linear and have different absolute starts. Example: previous 12000
            // in a linear ad starting at 10000 and current 16000 in a linear ad starting at 15000
            // give true.
            return (isPreviousAdLinear && isNextAdLinear && (previousAd.getAbsoluteStartPosition() != currentlyPlayingAd.getAbsoluteStartPosition()));
        }

        /**
         * based on the current position, is it necessary to tell the user they are transitioning from an ad to the next ad or to content
         *
         * @param previousPosition previous playhead position
         * @param currentPosition current position
         * @return true if a linear ad is ending, otherwise false
         */
        private boolean isTransitionToContent(long previousPosition, long currentPosition) {

            AdPod currentAdPod = mTimeline.getAdPodAt(previousPosition);

            if (currentAdPod == null) {
                return false;
            }

            Ad<?> currentlyPlayingAd = currentAdPod.getAdAt(previousPosition);
            if (currentlyPlayingAd == null) {
                return false;
            }

            boolean isCurrentAdLinear = currentlyPlayingAd.isLinear();

            // Only a linear ad at the previous position can end here. Its end must fall between
            // the positions, or the timeline must stop reporting an ad.
            return (isCurrentAdLinear && (Triggers.isValueInBetween(currentlyPlayingAd.getAbsoluteEndPosition(), previousPosition, currentPosition) ||
                    (mTimeline.isPlayingAd(previousPosition) && !mTimeline.isPlayingAd(currentPosition))));
        }

        /**
         * Checks to see if we're ending the last ad in a postroll pod
         * @param currentPosition current playhead position
         * @return true if the linear ad at the current position has reached its end
         */
        private boolean isEndOfLastPostRoll(long currentPosition) {
            AdPod currentAdPod = mTimeline.getAdPodAt(currentPosition);

            if (currentAdPod == null) {
                return false;
            }

            Ad<?> currentAd = currentAdPod.getAdAt(currentPosition);

            if (currentAd == null) {
                return false;
            }

            // Only the current position is checked. Example: current 45000 in a linear ad ending
            // at 45000 gives true.
            return currentAd.isLinear() && currentPosition >= currentAd.getAbsoluteEndPosition();
        }

        private void onAdComplete() {
            // The lookup uses the last ticked previous position rather than the current one,
            // because the playhead may already be past the ad.
            AdPod lastAdPodPlayed = mTimeline.getAdPodAt(lastPlayheadPosition);

            if(lastAdPodPlayed == null) {

                // the timeline may no longer have an ad pod at the last playhead position,
                // so fall back to the ad pod recorded when the linear ad started.
                lastAdPodPlayed = currentAdPod;
            }

            if(lastAdPodPlayed != null) {
                Ad<?> currentAd = lastAdPodPlayed.getAdAt(lastPlayheadPosition);
                if (currentAd != null && currentAd.isLinear()) {
                    // Running timers are finished before the completion insight is built, and the
                    // insight values are reset only after both events are sent.
                    ssaiAnalytics.finishAdInsightsTimerTasks();
                    Map<String, Object> properties = getAdEventProperties(currentAd);
                    if (isMidRollAd(lastPlayheadPosition)) {
                        // Added only when the ad's break starts strictly inside the content, as
                        // isMidRollAd decides.
                        properties.put("sendVideoResumed", true);
                    }
                    properties.put("adInsights", ssaiAnalytics.getAdInsight("ad_complete", lastAdPodPlayed, currentAd));
                    // The ad's absolute end position, cast to int.
                    properties.put("stitchedPosition", (int)currentAd.getAbsoluteEndPosition());
                    getEventEmitter().emit("endLinear", properties);
                    getEventEmitter().emit("adCompleted", properties);
                    ssaiAnalytics.resetAdInsightValues();
                }
            }

            // The pod and the flag are cleared even when no event was emitted, so the start
            // observer can fire again.
            currentAdPod = null;
            mIsInLinear.set(false);
        }

        @Override
        public void onEnded(long previousPosition, long currentPosition) {
            onAdComplete();
        }

        @Override
        public void onTick(long previousPosition, long currentPosition) {

            if (!mIsActiveForCurrentVideo.getAsBoolean()) {
                return;
            }

            // This is stored before the end check, so onEnded and any later seekTo resolve the ad
            // from the last position still inside it.
            lastPlayheadPosition = previousPosition;

            if (isEnded(previousPosition, currentPosition)) {
                onEnded(previousPosition, currentPosition);
            }
        }
    }

    public class StartLinearObserver implements StartObserver {

        @Override
        public boolean isStarted(long previousPosition, long currentPosition) {

            if (!mIsActiveForCurrentVideo.getAsBoolean()) {
                return false;
            }

            // A linear ad counts as starting if its start was crossed or if the playhead is
            // already inside it, but only while no linear ad is active.
            return !isActive() && (startingLinearFromBeginning(previousPosition, currentPosition) || startingLinearFromMiddle(currentPosition));
        }

        @Override
        public void onStarted(long previousPosition, long currentPosition) {

            AdPod adPod = mTimeline.getAdPodAt(currentPosition);

            if(adPod != null) {
                // The pod is recorded even when the ad here is not linear, so onAdComplete can
                // still fall back on it.
                currentAdPod = adPod;
                Ad<?> ad = adPod.getAdAt(currentPosition);
                if(ad != null && ad.isLinear()) {
                    // Insight timers start before the begin insight is built, and the same
                    // property map goes out with adStarted and startLinear.
                    ssaiAnalytics.startAdInsightTimerTasks(adPod, ad);
                    Map<String, Object> properties = getAdEventProperties(ad);
                    properties.put("adInsights", ssaiAnalytics.getAdInsight("ad_begin", adPod, ad));
                    properties.put("stitchedPosition", (int)ad.getAbsoluteStartPosition());
                    getEventEmitter().emit("adStarted", properties);
                    getEventEmitter().emit("startLinear", properties);
                }
            }

            // The flag is set whether or not any events were emitted, so isStarted stays false
            // until onAdComplete or onSeekTo clears it.
            mIsInLinear.set(true);
        }

        private boolean startingLinearFromBeginning(long previousPosition, long currentPosition) {
            AdPod adPod = mTimeline.getAdPodAt(currentPosition);
            if (adPod != null) {
                Ad<?> ad = adPod.getAdAt(currentPosition);
                // Example: a linear ad starting at 10000, with previous 9800 and current 10200,
                // lies between the positions and counts as starting.
                if (ad != null && ad.isLinear() && Triggers.isValueInBetween(ad.getAbsoluteStartPosition(), previousPosition, currentPosition)) {
                    return true;
                }
            }
            return false;
        }

        private boolean startingLinearFromMiddle(long currentPosition) {
            AdPod adPod = mTimeline.getAdPodAt(currentPosition);
            if (adPod != null) {
                Ad<?> ad = adPod.getAdAt(currentPosition);
                // Requires that the timeline reports an ad playing at this position and that the
                // ad found there is linear; no crossing of its start is needed.
                if (mTimeline.isPlayingAd(currentPosition) && ad != null && ad.isLinear()) {
                    return true;
                }
            }
            return false;
        }
    }

}
