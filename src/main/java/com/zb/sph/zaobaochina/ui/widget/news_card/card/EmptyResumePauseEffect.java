/*
 * Pause-or-dispose result with an empty cleanup, returned when a resume/pause lifecycle effect has
 * nothing to reverse once the lifecycle pauses or the composable is disposed.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card;

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;

/**
 * 自定义 Lifecycle Effect：暂停或销毁时什么都不做
 *  - onPauseOrDispose 相当于什么都不注册
 */
public final class EmptyResumePauseEffect implements LifecyclePauseOrDisposeEffectResult {

    final LifecycleResumePauseEffectScope scope;

    public EmptyResumePauseEffect(LifecycleResumePauseEffectScope scope) {
        this.scope = scope;
    }

    @Override
    public final void runPauseOrOnDisposeEffect() {

    }

}
