package com.sg.selsadex.zb.audio_player.ui.widget;

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;

/**
 * Pause-or-dispose step of a resume effect. It runs nothing, and the scope is only held.
 */
public final class PauseEffectResult implements LifecyclePauseOrDisposeEffectResult {
    // 捕获的生命周期作用域
    final LifecycleResumePauseEffectScope scope;

    public PauseEffectResult(LifecycleResumePauseEffectScope scope) {
        this.scope = scope;
    }

    @Override
    public final void runPauseOrOnDisposeEffect() {
        // 暂停或销毁时无需处理
    }
}
