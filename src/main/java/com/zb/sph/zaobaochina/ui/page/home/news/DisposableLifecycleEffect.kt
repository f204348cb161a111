/*
 * Acts as the body of a Compose DisposableEffect: it registers a LifecycleStateObserver built from
 * the given state on the owner's lifecycle, then returns a DisposableEffectResult that holds the
 * same owner and observer for the dispose step. The kind value picks both the observer variant and
 * the result class.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import com.zb.sph.zaobaochina.ui.widget.news_card.container.LifecycleObserverDisposable2
import com.zb.sph.zaobaochina.ui.widget.news_card.container.LifecycleObserverDisposer
import com.zb.sph.zaobaochina.ui.widget.news_card.container.LifecycleObserverRemover
import com.zb.sph.zaobaochina.ui.widget.news_card.container.LifecycleObserverDisposable as ContainerLifecycleObserverDisposable

class DisposableLifecycleEffect(
    private val lifecycleOwner: LifecycleOwner, private val state: MutableState<Boolean>, private val kind: Int
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult {
        // any kind outside 0..3 uses the observer variant 4
        val observer = LifecycleStateObserver(state, if (kind in 0..3) kind else 4)
        lifecycleOwner.lifecycle.addObserver(observer)
        // The result class is picked from the same 0..3 range as the observer variant; for
        // example, kind 7 gives observer variant 4 and a LifecycleObserverDisposer.
        return when (kind) {
            0 -> LifecycleObserverDisposable(lifecycleOwner, observer)
            1 -> LifecycleObserverDisposable2(lifecycleOwner, observer)
            2 -> ContainerLifecycleObserverDisposable(lifecycleOwner, observer)
            3 -> LifecycleObserverRemover(lifecycleOwner, observer)
            else -> LifecycleObserverDisposer(lifecycleOwner, observer)
        }
    }
}
