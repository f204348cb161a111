/*
 * Represents a content (non-ad) segment of the timeline, holding its own duration and absolute and
 * relative offsets in millisecond fields. Blocks made by either create factory are fixed: their
 * update methods change nothing. createDynamicBlock starts every value at zero and is the only
 * shown way to get a block whose updateDuration and offset updates take effect. The pod is set
 * once at construction, and updateAdPod defers to the interface default rather than touching
 * mAdPod.
 */
package com.brightcove.ssai.timeline.block;

import androidx.annotation.NonNull;

import com.brightcove.ssai.ad.AdPod;

public class ContentBlock implements TimelineBlock {
    private long mDurationMs;
    private long mAbsoluteOffsetMs;
    private long mRelativeOffsetMs;
    /**
     * Factories without a pod argument fill this with AdPod.create(-1L), so getAdPod has a value
     * to return even for plain content.
     */
    private AdPod mAdPod;
    /**
     * Decides whether the three update methods write their fields or do nothing.
     */
    private boolean mIsDynamic;

    private ContentBlock(long durationMs, long absoluteOffsetMs, long relativeOffsetMs,
                         @NonNull AdPod adPod, boolean isDynamic) {
        mDurationMs = durationMs;
        mAbsoluteOffsetMs = absoluteOffsetMs;
        mRelativeOffsetMs = relativeOffsetMs;
        mIsDynamic = isDynamic;
        mAdPod = adPod;
    }

    public static ContentBlock create(long durationMs, long absoluteOffsetMs,
                               long relativeOffsetMs) {
        // Non-dynamic, so these values stay exactly as given for the block's lifetime.
        return new ContentBlock(durationMs, absoluteOffsetMs, relativeOffsetMs,
                AdPod.create(-1L), false);
    }

    /**
     * All values start at zero and are meant to be filled through the update methods. For example,
     * after updateDuration(30000) getDuration returns 30000, whereas the same call on a block from
     * create leaves its duration unchanged.
     */
    public static ContentBlock createDynamicBlock() {
        return new ContentBlock(0, 0, 0,
                AdPod.create(-1L), true);
    }

    public static ContentBlock create(long durationMs, long absoluteOffsetMs,
                                      long relativeOffsetMs,
                                      @NonNull AdPod adPod) {
        return new ContentBlock(durationMs, absoluteOffsetMs, relativeOffsetMs,
                adPod, false);
    }

    @Override
    public long getAbsoluteOffset() {
        return mAbsoluteOffsetMs;
    }

    @NonNull
    @Override
    public AdPod getAdPod() {
        return mAdPod;
    }

    @Override
    public long getDuration() {
        return mDurationMs;
    }

    @Override
    public long getRelativeOffset() {
        return mRelativeOffsetMs;
    }

    @Override
    public boolean isAd() {
        return false;
    }

    @Override
    public boolean isDynamic() {
        return mIsDynamic;
    }

    @Override
    public String toString() {
        return "ContentBlock{" +
                "mAdPod=" + mAdPod +
                ", mDurationMs=" + mDurationMs +
                ", mAbsoluteOffsetMs=" + mAbsoluteOffsetMs +
                ", mRelativeOffsetMs=" + mRelativeOffsetMs +
                ", mIsDynamic=" + mIsDynamic +
                ", isAd=" + isAd() +
                '}';
    }

    // region TimelineBlock implementation.

    @Override
    public void updateAdPod(@NonNull AdPod adPod) {
        // This class has no code that replaces mAdPod, so the pod stays whatever the factory
        // supplied.
        TimelineBlock.super.updateAdPod(adPod);
    }

    @Override
    public void updateAbsoluteOffset(long absoluteOffsetMs) {
        // The same dynamic guard protects all three timing fields, so a fixed block can't be moved
        // or resized after creation.
        if (mIsDynamic) {
            mAbsoluteOffsetMs = absoluteOffsetMs;
        }
    }

    @Override
    public void updateDuration(long durationMs) {
        if (mIsDynamic) {
            mDurationMs = durationMs;
        }
    }

    @Override
    public void updateRelativeOffset(long relativeOffsetMs) {
        if (mIsDynamic) {
            mRelativeOffsetMs = relativeOffsetMs;
        }
    }

    // endregion
}
