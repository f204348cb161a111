/*
 * Kind 1 casts the argument to DisposableEffectScope and returns a GoogleAdDisposable over the
 * state; every other kind casts it to View, destroys the state's ad view and returns Unit.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.ads

import android.view.View
import androidx.compose.runtime.DisposableEffectScope

class AdViewCallback(
    private val state: AdViewState,
    private val kind: Int,
) : Function1<Any, Any> {
    override fun invoke(value: Any): Any = when (kind) {
        0 -> {
            val view = value as View
            state.destroyAdView()
            Unit
        }

        1 -> {
            val scope = value as DisposableEffectScope
            GoogleAdDisposable(state)
        }

        else -> {
            val view = value as View
            state.destroyAdView()
            Unit
        }
    }
}
