/*
 * Represents an ad segment of a playback timeline, reading its duration and its absolute and
 * relative offsets live from the wrapped AdPod rather than storing them. isAd is fixed to true.
 * Whether the block is dynamic is chosen at construction: only a dynamic block accepts a
 * replacement pod through updateAdPod. The offset and duration update methods store nothing here
 * and pass straight to the TimelineBlock interface defaults.
 */
package com.brightcove.ssai.timeline.block;

import androidx.annotation.NonNull;

import com.brightcove.player.util.Objects;
import com.brightcove.ssai.ad.AdPod;

public class AdBlock implements TimelineBlock {

    @NonNull
    private AdPod mAdPod;

    private final boolean mIsDynamic;

    public AdBlock(@NonNull AdPod adPod) {
        // Defaults to non-dynamic, so any later updateAdPod call on this block leaves the original
        // pod in place.
        this(adPod, false);
    }

    public AdBlock(@NonNull AdPod adPod, boolean isDynamic) {
        // The pod is checked with requireNonNull because every getter dereferences it without
        // further checks.
        mAdPod = Objects.requireNonNull(adPod, "AdPod must not be null");
        mIsDynamic = isDynamic;
    }

    @Override
    public long getAbsoluteOffset() {
        return mAdPod.getAbsoluteStartPosition();
    }

    @NonNull
    @Override
    public AdPod getAdPod() {
        return mAdPod;
    }

    @Override
    public long getDuration() {
        return mAdPod.getDuration();
    }

    @Override
    public long getRelativeOffset() {
        return mAdPod.getRelativeStartPosition();
    }

    @Override
    public boolean isAd() {
        return true;
    }

    @Override
    public boolean isDynamic() {
        return mIsDynamic;
    }

    @Override
    public String toString() {
        return "AdBlock{" +
                "mAdPod=" + mAdPod +
                ", mDurationMs=" + getDuration() +
                ", mAbsoluteOffsetMs=" + getAbsoluteOffset() +
                ", mRelativeOffsetMs=" + getRelativeOffset() +
                ", mIsDynamic=" + isDynamic() +
                ", isAd=" + isAd() +
                '}';
    }

    // region TimelineBlock implementation.

    @Override
    public void updateAdPod(@NonNull AdPod adPod) {
        // On a non-dynamic block the new pod is silently ignored; no error is raised.
        if (mIsDynamic) {
            mAdPod = Objects.requireNonNull(adPod, "AdPod must not be null");
        }
    }

    @Override
    public void updateAbsoluteOffset(long absoluteOffsetMs) {
        // Nothing is stored here because offsets come from the pod; timing changes only by
        // replacing the pod on a dynamic block.
        TimelineBlock.super.updateAbsoluteOffset(absoluteOffsetMs);
    }

    @Override
    public void updateDuration(long durationMs) {
        TimelineBlock.super.updateDuration(durationMs);
    }

    @Override
    public void updateRelativeOffset(long relativeOffsetMs) {
        TimelineBlock.super.updateRelativeOffset(relativeOffsetMs);
    }

    //endregion
}
