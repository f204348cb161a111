/*
 * Disposal hook that removes a lifecycle event observer from its lifecycle, so the observer stops
 * getting events once the effect is disposed. The observer passed in must be the same instance
 * that was added.
 */
package com.zb.sph.zaobaochina.ui.page.article.video;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

public final class LifecycleObserverDisposable implements DisposableEffectResult {
    final Lifecycle $lifecycle$inlined;
    final LifecycleEventObserver $lifecycleObserver$inlined;

    public LifecycleObserverDisposable(Lifecycle lifecycle, LifecycleEventObserver lifecycleObserver) {
        this.$lifecycle$inlined = lifecycle;
        this.$lifecycleObserver$inlined = lifecycleObserver;
    }

    @Override
    public final void dispose() {
        this.$lifecycle$inlined.removeObserver(this.$lifecycleObserver$inlined);
    }
}
