/*
 * A pause-or-dispose result for a resume-pause effect whose pause and dispose steps do nothing; it
 * only holds the effect scope it was created with.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail;

public final class EmptyPauseEffect implements androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult {
    final androidx.lifecycle.compose.LifecycleResumePauseEffectScope scope;

    public EmptyPauseEffect(androidx.lifecycle.compose.LifecycleResumePauseEffectScope lifecycleResumePauseEffectScope) {
        this.scope = lifecycleResumePauseEffectScope;
    }

    @Override
    public final void runPauseOrOnDisposeEffect() {
        // Nothing to release on pause or dispose.
    }
}
