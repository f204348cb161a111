/*
 * Undoes an observer registration when a Compose disposable effect ends. dispose removes the
 * stored observer from the owner's lifecycle, calling getLifecycle() at that moment rather than at
 * construction.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.zb.sph.zaobaochina.ui.page.home.news.LifecycleStateObserver;

public final class LifecycleObserverDisposable implements DisposableEffectResult {
    final LifecycleOwner lifecycleOwner;
    final LifecycleEventObserver observer;

    /**
     * The LifecycleStateObserver argument is kept as a LifecycleEventObserver, which is the type
     * passed to removeObserver.
     */
    public LifecycleObserverDisposable(LifecycleOwner lifecycleOwner, LifecycleStateObserver observer) {
        this.lifecycleOwner = lifecycleOwner;
        this.observer = observer;
    }

    @Override
    public final void dispose() {
        lifecycleOwner.getLifecycle().removeObserver(observer);
    }
}
