/*
 * Pause-or-dispose result whose cleanup does nothing, returned by a resume/pause lifecycle effect
 * that has nothing to undo when the lifecycle pauses or the composable leaves composition.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card;

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;

/**
 * 自定义 Lifecycle Effect：暂停或销毁时什么都不做
 *  - onPauseOrDispose 相当于什么都不注册
 */
public final class EmptyLifecycleEffect implements LifecyclePauseOrDisposeEffectResult {

    final LifecycleResumePauseEffectScope scope;

    public EmptyLifecycleEffect(LifecycleResumePauseEffectScope scope) {
        this.scope = scope;
    }

    @Override
    public final void runPauseOrOnDisposeEffect() {

    }

}
