/*
 * A pause-or-dispose result whose runPauseOrOnDisposeEffect does nothing, so a pause or dispose
 * leaves all state as it was. The constructor simply stores the given effect scope.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card;

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;

public final class LifecycleNoOpEffectSix implements LifecyclePauseOrDisposeEffectResult {

    public LifecycleNoOpEffectSix(LifecycleResumePauseEffectScope lifecycleResumePauseEffectScope) {
        this.scope = lifecycleResumePauseEffectScope;
    }
    final LifecycleResumePauseEffectScope scope;

    @Override
    public final void runPauseOrOnDisposeEffect() {
    }
}
