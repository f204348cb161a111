package com.brightcove.ssai.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brightcove.ssai.tracking.TrackingEvent;

import java.util.Collections;
import java.util.List;

/**
 * Combines one main creative with its companions. Timing, type, skip offset and clicks come from
 * the main creative only; companions supply just a raw value and tracking events.
 */
class CreativeBase<T> implements Creative<T> {
    private final List<CreativeType<? extends T>> mCompanionAds;
    private final CreativeType<? extends T> mMainAd;

    public CreativeBase(@NonNull CreativeType<? extends T> mainAd,
                        @NonNull List<CreativeType<? extends T>> companionAds) {
        mMainAd = mainAd;
        // The companion list is stored as given, not copied, so later changes by the caller show
        // up in every companion accessor.
        mCompanionAds = companionAds;
    }

    @Override
    public long getAbsoluteEndPosition() {
        return mMainAd.getAbsoluteEndPosition();
    }

    @Override
    public long getAbsoluteStartPosition() {
        return mMainAd.getAbsoluteStartPosition();
    }

    /**
     * Returns the number of the companion ads.
     *
     * @return a non-negative number, 0 if no companion exists.
     */
    @Override
    public int getCompanionCount() {
        return mCompanionAds.size();
    }

    /**
     * Returns the companion ad creative raw value.
     *
     * @return an object of the companion value, may be null.
     */
    @Nullable
    @Override
    public T getCompanionRawValue() {
        if (hasCompanions()) {
            // Only the first companion is exposed, even when getCompanionCount() is above 1.
            CreativeType<? extends T> ct = mCompanionAds.get(0);
            return ct.getRawValue();
        }
        return null;
    }

    /**
     * Returns the list of tracking events for companion creative by the type of tracking. Since
     * some tracking events are related to the payload. The list may change during runtime. Thus,
     * the caller should always invoke this function to get the latest value instead of keeping
     * business logic based on static information.
     *
     * @param trackingType the type of tracking events.
     * @return a list of tracking events, an empty list is returned if no event matches tracking
     * type.
     */
    @NonNull
    @Override
    public List<TrackingEvent> getCompanionTrackingEventsForType(@NonNull TrackingType trackingType) {
        // The public variant always reads companion 0.
        return getCompanionTrackingEventsForType(0, trackingType);
    }

    /**
     * Returns the list of tracking events for companion creative by the type of tracking. Since
     * some tracking events are related to the payload. The list may change during runtime. Thus,
     * the caller should always invoke this function to get the latest value instead of keeping
     * business logic based on static information.
     *
     * @param index        the 0-based index of the companion ad to operate on.
     * @param trackingType the type of tracking events.
     * @return a list of tracking events, an empty list is returned if no event matches tracking
     * type.
     */
    @NonNull
    private List<TrackingEvent> getCompanionTrackingEventsForType(int index, @NonNull TrackingType trackingType) {
        // Returns the companion at index when it lies in 0..size-1. Any other index, including a
        // negative one, gives an empty list instead of throwing.
        for (int i = 0; i < mCompanionAds.size(); i++) {
            if (i == index) {
                return mCompanionAds.get(i).getTrackingEventsForType(trackingType);
            }
        }
        return Collections.emptyList();
    }

    @Override
    public long getDuration() {
        return mMainAd.getDuration();
    }

    /**
     * Returns the list of tracking events by the tracking type. Since some tracking events are
     * related to the payload. The list may change during runtime. Thus, the caller should always
     * invoke this function to get the latest value instead of keeping business logic based on
     * static information.
     *
     * @param trackingType the type of tracking events.
     * @return a list of tracking events, an empty array is returned if no event matches.
     */
    @NonNull
    @Override

    public List<TrackingEvent> getLinearTrackingEventsForType(@NonNull TrackingType trackingType) {
        return mMainAd.getTrackingEventsForType(trackingType);
    }

    /**
     * Returns the clicks of the main creative.
     *
     * @return the creative clicks, may be {@code null} if companion or CreativeClicks not presented.
     */
    @Nullable
    @Override
    public CreativeClicks getMainCreativeClicks() {
        return mMainAd.getCreativeClicks();
    }

    /**
     * Returns the creative raw value.
     *
     * @return an object of the creative value.
     */
    @NonNull
    @Override
    public T getMainCreativeRawValue() {
        return mMainAd.getRawValue();
    }

    @Override
    public long getSkipOffset() {
        return mMainAd.getSkipOffset();
    }

    /**
     * Returns the type of this creative.
     *
     * @return an Ad.Type.
     */
    @Override
    public Ad.Type getType() {
        return mMainAd.getType();
    }

    /**
     * Returns {@code true} if this creative has companions.
     *
     * @return a boolean.
     */
    @Override
    public boolean hasCompanions() {
        // With no companions, getCompanionRawValue returns null and companion tracking lists are
        // empty.
        return !mCompanionAds.isEmpty();
    }

    /**
     * Returns {@code true}, if this creative is linear.
     *
     * @return a boolean.
     */
    @Override
    public boolean isLinear() {
        // The main creative's type must not be null, or equals throws.
        return mMainAd.getType().equals(Ad.Type.LINEAR);
    }
}
