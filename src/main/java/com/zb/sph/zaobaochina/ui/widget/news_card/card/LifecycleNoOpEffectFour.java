/*
 * Returned as a pause-or-dispose result. runPauseOrOnDisposeEffect has an empty body, so pausing
 * or disposing through it has no effect. The constructor just keeps the passed effect scope.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card;

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;

public final class LifecycleNoOpEffectFour implements LifecyclePauseOrDisposeEffectResult {

    public LifecycleNoOpEffectFour(LifecycleResumePauseEffectScope lifecycleResumePauseEffectScope) {
        this.scope = lifecycleResumePauseEffectScope;
    }
    final LifecycleResumePauseEffectScope scope;

    @Override
    public final void runPauseOrOnDisposeEffect() {
    }
}
