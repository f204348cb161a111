/*
 * A pause-or-dispose result with an empty runPauseOrOnDisposeEffect body, so when the effect
 * pauses or is disposed, nothing happens here. The constructor only keeps the effect scope it
 * receives.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card;

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;

public final class LifecycleNoOpEffectOne implements LifecyclePauseOrDisposeEffectResult {

    public LifecycleNoOpEffectOne(LifecycleResumePauseEffectScope lifecycleResumePauseEffectScope) {
        this.scope = lifecycleResumePauseEffectScope;
    }
    final LifecycleResumePauseEffectScope scope;

    @Override
    public final void runPauseOrOnDisposeEffect() {
    }
}
