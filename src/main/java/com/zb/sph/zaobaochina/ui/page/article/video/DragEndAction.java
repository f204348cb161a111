/*
 * Finishes a vertical drag on the video. If the accumulated offset is smaller in size than the
 * threshold, the offset snaps back to 0. Otherwise the media controller is shown and the close
 * callback gets true. VerticalDragHandler passes variants 0 and 1 as its drag-end and drag-cancel
 * actions, and both run the same steps.
 */
package com.zb.sph.zaobaochina.ui.page.article.video;

import androidx.compose.runtime.MutableFloatState;

import com.brightcove.player.view.BrightcoveExoPlayerTextureVideoView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DragEndAction implements Function0 {
    // Selects which of the merged lambda bodies runs
    public final int variant;
    /**
     * Distance that counts as a close. It is compared with the absolute offset, so upward and
     * downward drags act alike.
     */
    public final int $dragThreshold;
    public final BrightcoveExoPlayerTextureVideoView $videoView;
    public final Function1 $onCloseCallback;
    public final MutableFloatState $dragOffset$delegate;

    public DragEndAction(int i, BrightcoveExoPlayerTextureVideoView brightcoveExoPlayerTextureVideoView, Function1 function1, MutableFloatState mutableFloatState, int i2) {
        this.variant = i2;
        this.$dragThreshold = i;
        this.$videoView = brightcoveExoPlayerTextureVideoView;
        this.$onCloseCallback = function1;
        this.$dragOffset$delegate = mutableFloatState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Example: with threshold 200, offset -150 gives 150 < 200, so the view returns to
                // 0, while offset 250 closes with true. An offset exactly equal to the threshold
                // also closes.
                if (Math.abs(this.$dragOffset$delegate.getFloatValue()) < this.$dragThreshold) {
                    this.$dragOffset$delegate.setFloatValue(0.0f);
                } else {
                    this.$videoView.getBrightcoveMediaController().show();
                    this.$onCloseCallback.invoke(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            default:
                if (Math.abs(this.$dragOffset$delegate.getFloatValue()) < this.$dragThreshold) {
                    this.$dragOffset$delegate.setFloatValue(0.0f);
                } else {
                    this.$videoView.getBrightcoveMediaController().show();
                    this.$onCloseCallback.invoke(Boolean.TRUE);
                }
                return Unit.INSTANCE;
        }
    }
}
