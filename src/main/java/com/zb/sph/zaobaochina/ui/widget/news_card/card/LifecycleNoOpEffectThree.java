/*
 * Its runPauseOrOnDisposeEffect is empty, so using this pause-or-dispose result on pause or
 * dispose changes nothing. The constructor only records the effect scope it is given.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card;

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;

public final class LifecycleNoOpEffectThree implements LifecyclePauseOrDisposeEffectResult {

    public LifecycleNoOpEffectThree(LifecycleResumePauseEffectScope lifecycleResumePauseEffectScope) {
        this.scope = lifecycleResumePauseEffectScope;
    }
    final LifecycleResumePauseEffectScope scope;

    @Override
    public final void runPauseOrOnDisposeEffect() {
    }
}
