/*
 * Ends a lifecycle observer registration when a Compose disposable effect is disposed, by removing
 * the stored observer from the owner's lifecycle. The observer arrives as a LifecycleStateObserver
 * and is held as a LifecycleEventObserver.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.zb.sph.zaobaochina.ui.page.home.news.LifecycleStateObserver;

public final class LifecycleObserverDisposable2 implements DisposableEffectResult {

    final LifecycleOwner lifecycleOwner;

    final LifecycleEventObserver observer;

    public LifecycleObserverDisposable2(LifecycleOwner lifecycleOwner, LifecycleStateObserver lifecycleStateObserver) {
        this.lifecycleOwner = lifecycleOwner;
        this.observer = lifecycleStateObserver;
    }

    @Override
    public final void dispose() {
        this.lifecycleOwner.getLifecycle().removeObserver(this.observer);
    }
}
