/*
 * On pause or dispose, marks the player as not prepared and moves a playing video to the paused
 * state, logging the change; other play states are left as they are.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail;

public final class VideoPausePlayerEffect implements androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult {
    final androidx.lifecycle.compose.LifecycleResumePauseEffectScope scope;
    final androidx.compose.runtime.MutableState isPlayerPrepared;
    final androidx.compose.runtime.MutableState playState;

    public VideoPausePlayerEffect(androidx.lifecycle.compose.LifecycleResumePauseEffectScope lifecycleResumePauseEffectScope, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2) {
        this.scope = lifecycleResumePauseEffectScope;
        this.isPlayerPrepared = mutableState;
        this.playState = mutableState2;
    }

    @Override // androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
    public final void runPauseOrOnDisposeEffect() {
        // Cleared unconditionally, even when the video was already paused or stopped.
        this.isPlayerPrepared.setValue(false);
        // Only Play is changed: a state of Paused stays Paused and nothing is logged.
        if (((com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayState) this.playState.getValue()) == com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayState.Play) {
            this.playState.setValue(com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayState.Paused);
            logging.AppLogger.e("VideoPlayer", "修改播放状态为Paused状态");
        }
    }
}
