/*
 * A pause-or-dispose result whose runPauseOrOnDisposeEffect body is empty, so running it on pause
 * or dispose changes nothing. The constructor only stores the given effect scope.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card;

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;

public final class LifecycleNoOpEffectFive implements LifecyclePauseOrDisposeEffectResult {

    public LifecycleNoOpEffectFive(LifecycleResumePauseEffectScope lifecycleResumePauseEffectScope) {
        this.scope = lifecycleResumePauseEffectScope;
    }
    final LifecycleResumePauseEffectScope scope;

    @Override
    public final void runPauseOrOnDisposeEffect() {
    }
}
