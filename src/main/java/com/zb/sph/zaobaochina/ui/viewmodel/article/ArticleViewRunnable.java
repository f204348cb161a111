/*
 * Runnable that, when run, binds the view model's media controller to a Brightcove texture video
 * view, using the view model and view stored at construction.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.article;

import com.brightcove.player.view.BrightcoveExoPlayerTextureVideoView;

public final class ArticleViewRunnable implements Runnable {
    /**
     * Picks a branch in run, but both branches make the same binding call, so the value does not
     * change what happens.
     */
    public final int variant;
    public final BrightCovePlayerViewModel viewModel;
    public final BrightcoveExoPlayerTextureVideoView videoView;

    public ArticleViewRunnable(BrightCovePlayerViewModel viewModel, BrightcoveExoPlayerTextureVideoView videoView, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.videoView = videoView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                this.viewModel.bindMediaControllerWithOpsToVideoView(this.videoView);
                return;
            default:
                this.viewModel.bindMediaControllerWithOpsToVideoView(this.videoView);
                return;
        }
    }
}
