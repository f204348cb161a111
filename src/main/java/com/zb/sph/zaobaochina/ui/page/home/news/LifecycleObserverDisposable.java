/*
 * Removes a lifecycle observer from its owner when a Compose disposable effect ends, so the
 * observer gets no further lifecycle events once the effect has left composition.
 */
package com.zb.sph.zaobaochina.ui.page.home.news;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleObserverDisposable implements DisposableEffectResult {
    final LifecycleOwner lifecycleOwner;
    final LifecycleEventObserver observer;

    public LifecycleObserverDisposable(LifecycleOwner lifecycleOwner, LifecycleEventObserver newsLifecycleObserver) {
        this.lifecycleOwner = lifecycleOwner;
        this.observer = newsLifecycleObserver;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        // The Lifecycle is fetched from the owner when dispose runs rather than stored at
        // construction.
        this.lifecycleOwner.getLifecycle().removeObserver(this.observer);
    }
}
