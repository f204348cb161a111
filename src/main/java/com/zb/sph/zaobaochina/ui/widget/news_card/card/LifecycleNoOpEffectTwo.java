/*
 * A pause-or-dispose result with an empty runPauseOrOnDisposeEffect, so running it when the effect
 * pauses or is disposed does nothing. The constructor only stores the passed effect scope.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card;

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;

public final class LifecycleNoOpEffectTwo implements LifecyclePauseOrDisposeEffectResult {

    public LifecycleNoOpEffectTwo(LifecycleResumePauseEffectScope lifecycleResumePauseEffectScope) {
        this.scope = lifecycleResumePauseEffectScope;
    }
    final LifecycleResumePauseEffectScope scope;

    @Override
    public final void runPauseOrOnDisposeEffect() {
    }
}
