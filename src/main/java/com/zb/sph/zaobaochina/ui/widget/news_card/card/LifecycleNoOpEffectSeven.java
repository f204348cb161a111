/*
 * Implements the pause-or-dispose result with an empty runPauseOrOnDisposeEffect body, so a pause
 * or dispose through this object has no effect. The constructor only stores the effect scope.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card;

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;

public final class LifecycleNoOpEffectSeven implements LifecyclePauseOrDisposeEffectResult {

    public LifecycleNoOpEffectSeven(LifecycleResumePauseEffectScope lifecycleResumePauseEffectScope) {
        this.scope = lifecycleResumePauseEffectScope;
    }
    final LifecycleResumePauseEffectScope scope;

    @Override
    public final void runPauseOrOnDisposeEffect() {
    }
}
