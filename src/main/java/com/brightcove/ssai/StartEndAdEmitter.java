/*
 * Turns playhead movement across a stitched timeline into startAd and endAd events, with
 * startCompanion and endCompanion alongside whenever the ad has companions. A start observer and
 * an end observer, returned through getStartObserver and getEndObserver, each receive a previous
 * and a current position: their is-checks decide whether something happened, and their on-handlers
 * emit the events. Both observers share mIsInAd, so a start is reported only while outside an ad
 * and an end only while inside one. They also share currentlyPlayingAd, which the start side
 * records and the end side falls back on. While the supplied BooleanSupplier returns false,
 * neither check reports anything.
 */
package com.brightcove.ssai;

import androidx.annotation.NonNull;

import com.brightcove.player.event.Emits;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.ListensFor;
import com.brightcove.player.util.Objects;
import com.brightcove.ssai.ad.Ad;
import com.brightcove.ssai.ad.AdPod;
import com.brightcove.ssai.timeline.Timeline;
import com.brightcove.ssai.tracking.timed.Triggers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

@Emits(events = {"startAd", "endAd", "startCompanion", "endCompanion"})
@ListensFor(events = {})
class StartEndAdEmitter extends StartEndEmitter {

    private final StartEndAdEmitter.StartAdObserver mStartAdObserver = new StartEndAdEmitter.StartAdObserver();
    private final StartEndAdEmitter.EndAdObserver mEndAdObserver = new StartEndAdEmitter.EndAdObserver();
    // Set to true by onStarted only when an ad was found, and set back to false by onEnded;
    // isActive reads it to gate both observers.
    private final AtomicBoolean mIsInAd = new AtomicBoolean(false);
    private final Timeline mTimeline;
    // Queried at the top of every is-check, so that the timeline is consulted only while this
    // emitter applies to the current video.
    private final BooleanSupplier mIsActiveForCurrentVideo;
    // Written by getAd whenever it finds an ad and cleared in onEnded; onEnded uses it when the
    // positions alone no longer identify the ending ad.
    private Ad<?> currentlyPlayingAd;

    private StartEndAdEmitter(EventEmitter eventEmitter, Timeline timeline, BooleanSupplier isActiveForCurrentVideo) {
        super(eventEmitter, StartEndAdEmitter.class);
        mTimeline = timeline;
        mIsActiveForCurrentVideo =  isActiveForCurrentVideo;
    }

    // Only eventEmitter and timeline are checked for null here, with the given messages;
    // isActiveForCurrentVideo is called on every check without its own check.
    public static StartEndAdEmitter create(@NonNull EventEmitter eventEmitter, @NonNull Timeline timeline, @NonNull BooleanSupplier isActiveForCurrentVideo) {
        Objects.requireNonNull(eventEmitter, "EventEmitter cannot be null");
        Objects.requireNonNull(timeline, "Timeline cannot be null");
        return new StartEndAdEmitter(eventEmitter, timeline, isActiveForCurrentVideo);
    }

    @Override
    public EndObserver getEndObserver() {
        return mEndAdObserver;
    }

    @Override
    public StartObserver getStartObserver() {
        return mStartAdObserver;
    }

    @Override
    public boolean isActive() {
        return mIsInAd.get();
    }

    public class EndAdObserver implements EndObserver {
        @Override
        public boolean isEnded(long previousPosition, long currentPosition) {

            if(!mIsActiveForCurrentVideo.getAsBoolean()) {
                return false;
            }

            // Requiring isActive() reports an end only after a start has been handled, so each ad
            // gets at most one endAd.
            return isActive() && getEndingAd(previousPosition, currentPosition) != null;
        }

        @Override
        public void onEnded(long previousPosition, long currentPosition) {

            Ad<?> endingAd = getEndingAd(previousPosition, currentPosition);

            // If the two positions no longer resolve to an ad, for example because the previous
            // position has no pod, the ad recorded at start is ended instead.
            if(endingAd == null && currentlyPlayingAd != null) {
                endingAd = currentlyPlayingAd;
            }

            if(endingAd == null) {
                return;
            }

            // The companion end is emitted before endAd, which is the reverse of the start side,
            // where startAd comes first.
            if(endingAd.hasCompanions()) {
                Map<String, Object> companionAdEventProps = new HashMap<>();
                companionAdEventProps.put("vastCompanion", endingAd.getRawCompanion());
                companionAdEventProps.put("ssaiAd", endingAd);

                getEventEmitter().emit("endCompanion", companionAdEventProps);
            }

            Map<String, Object> vastAdEventProps = new HashMap<>();
            vastAdEventProps.put("vastAd", endingAd.getRawAd());
            getEventEmitter().emit("endAd", vastAdEventProps);

            // Clearing the flag lets the start observer report the next ad on a later tick.
            mIsInAd.set(false);

            currentlyPlayingAd = null;
        }

        private Ad<?> getEndingAd(long previousPosition, long currentPosition) {

            // The cases are tried in order: crossing out of the ad toward content first, then a
            // switch to a different ad, then the end of the last post-roll. The first non-null
            // result wins.
            return Objects.firstNonNull(isTransitionToContent(previousPosition, currentPosition),
                    isTransitionToAd(previousPosition, currentPosition),
                    isEndOfLastPostRoll(previousPosition, currentPosition));
        }

        /**
         * Checks to see if we're ending the last ad in a postroll pod
         * @param previousPosition previous playhead position
         * @param currentPosition current playhead position
         * @return the ad at the previous position, otherwise null
         */
        private Ad<?> isEndOfLastPostRoll(long previousPosition, long currentPosition) {
            AdPod previousAdPod = mTimeline.getAdPodAt(previousPosition);
            AdPod nextAdPod = mTimeline.getAdPodAt(currentPosition);

            if(previousAdPod == null || nextAdPod == null) {
                return null;
            }

            Ad<?> currentAd = previousAdPod.getAdAt(previousPosition);
            Ad<?> nextAd = nextAdPod.getAdAt(currentPosition);

            if(currentAd == null || nextAd == null) {
                return null;
            }

            // Example: the previous position lies in ad A and the current position resolves to ad
            // B, with the position at or past B's end. The result is A. When both positions sit in
            // the same ad, this reduces to the playhead having reached that ad's end.
            return currentPosition >= nextAd.getAbsoluteEndPosition() ? currentAd : null;

        }

        /**
         * based on the current position, is it necessary to tell the user they are starting a new ad and is it necessary
         * to tell them they are no longer playing the current ad
         *
         * @param previousPosition previous playhead position
         * @param currentPosition currentPosition
         * @return The ending ad
         */
        private Ad<?> isTransitionToAd(long previousPosition, long currentPosition) {
            AdPod currentAdPod = mTimeline.getAdPodAt(previousPosition);
            AdPod nextAdPod = mTimeline.getAdPodAt(currentPosition);

            if(currentAdPod == null || nextAdPod == null) {
                return null;
            }

            Ad<?> previousAd = currentAdPod.getAdAt(previousPosition);
            Ad<?> currentlyPlayingAd = nextAdPod.getAdAt(currentPosition);

            if(previousAd == null || currentlyPlayingAd == null) {
                return null;
            }

            // Ads are compared by absolute start position. Example: previous 12000 lies in an ad
            // starting at 10000 and current 16000 lies in an ad starting at 15000, so the earlier
            // ad is returned. Two positions inside the same ad give null.
            return previousAd.getAbsoluteStartPosition() == currentlyPlayingAd.getAbsoluteStartPosition() ?
                    null :
                    previousAd;
        }

        /**
         * based on the current position, is it necessary to tell the user they are transitioning from an ad to the next ad or to content
         *
         * @param previousPosition previous playhead position
         * @param currentPosition current position
         * @return the ending ad if this is a transition to content, otherwise null
         */
        private Ad<?> isTransitionToContent(long previousPosition, long currentPosition) {

            AdPod currentAdPod = mTimeline.getAdPodAt(previousPosition);

            if(currentAdPod == null) {
                return null;
            }

            Ad<?> currentlyPlayingAd = currentAdPod.getAdAt(previousPosition);
            if(currentlyPlayingAd == null) {
                return null;
            }

            // Either the ad's end falls between the two positions, or the timeline reports an ad
            // at the previous position but none at the current one. Example: previous 29500,
            // current 30200 and an ad ending at 30000 return that ad.
            return (Triggers.isValueInBetween(currentlyPlayingAd.getAbsoluteEndPosition(), previousPosition, currentPosition) ||
                    (mTimeline.isPlayingAd(previousPosition) && !mTimeline.isPlayingAd(currentPosition))) ? currentlyPlayingAd : null;

        }
    }

    public class StartAdObserver implements StartObserver {

        @Override
        public boolean isStarted(long previousPosition, long currentPosition) {

            if(!mIsActiveForCurrentVideo.getAsBoolean()) {
                return false;
            }

            // A start is reported only while no ad is active, which keeps repeated ticks inside
            // the same ad from firing startAd again.
            return !isActive() && getAd(previousPosition, currentPosition) != null;
        }

        @Override
        public void onStarted(long previousPosition, long currentPosition) {

            // getAd runs again here, so currentlyPlayingAd is refreshed from the positions of this
            // call.
            Ad<?> ad = getAd(previousPosition, currentPosition);

            if(ad != null) {

                // fire ad event
                Map<String, Object> adEventProperties = new HashMap<>();
                adEventProperties.put("vastAd", ad.getRawAd());
                getEventEmitter().emit("startAd", adEventProperties);

                if(ad.hasCompanions()) {
                    Map<String, Object> progressEventProperties = new HashMap<>();
                    progressEventProperties.put("vastCompanion", ad.getRawCompanion());
                    progressEventProperties.put("ssaiAd", ad);
                    getEventEmitter().emit("startCompanion", progressEventProperties);
                }

                // The flag is set only when an ad was found, so a null result leaves the start
                // observer armed.
                mIsInAd.set(true);
            }

        }

        private Ad<?> getAd(long previousPosition, long currentPosition) {
            // Crossing an ad's start is preferred. The mid-ad lookup covers a playhead that lands
            // inside an ad without passing its start.
            Ad<?> ad = Objects.firstNonNull(startingAdFromBeginning(previousPosition, currentPosition),
                                                startingAdFromMiddle(currentPosition));

            if (ad != null) {
                // A null result keeps the previously recorded ad. Because isStarted also calls
                // this method, the check alone already updates currentlyPlayingAd.
                currentlyPlayingAd = ad;
            }

            return ad;
        }

        private Ad<?> startingAdFromBeginning(long previousPosition, long currentPosition) {
            AdPod podPod = mTimeline.getAdPodAt(currentPosition);
            if(podPod != null) {
                Ad<?> ad = podPod.getAdAt(currentPosition);
                // Example: an ad starting at 10000, with previous 9800 and current 10200, lies
                // between the positions and is returned.
                if(ad != null && Triggers.isValueInBetween(ad.getAbsoluteStartPosition(), previousPosition, currentPosition)) {
                    return ad;
                }
            }
            return null;
        }

        private Ad<?> startingAdFromMiddle(long currentPosition) {
            // No crossing check is made here: any ad the timeline reports at the current position
            // counts as starting.
            if(mTimeline.isPlayingAd(currentPosition)) {
                AdPod podPod = mTimeline.getAdPodAt(currentPosition);
                if(podPod != null) {
                    return podPod.getAdAt(currentPosition);
                }
            }
            return null;
        }
    }
}
