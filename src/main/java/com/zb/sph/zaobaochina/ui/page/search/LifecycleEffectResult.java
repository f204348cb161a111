/*
 * Cleanup returned from a resume/pause lifecycle effect; the lifecycle API calls it on pause or
 * disposal, and here it does no work, so pausing leaves no state to undo.
 */
package com.zb.sph.zaobaochina.ui.page.search;

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;

public final class LifecycleEffectResult implements LifecyclePauseOrDisposeEffectResult {
    final LifecycleResumePauseEffectScope scope;

    public LifecycleEffectResult(final LifecycleResumePauseEffectScope scope) {
        this.scope = scope;
    }

    @Override
    public final void runPauseOrOnDisposeEffect() {
        // Nothing to do on pause or dispose.
    }
}
