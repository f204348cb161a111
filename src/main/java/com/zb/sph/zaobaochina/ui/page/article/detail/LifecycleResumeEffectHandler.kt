/*
 * On each resume it refreshes the news card's read state, and for kind 2 its collected state too.
 * It then returns an empty pause-or-dispose handler, so nothing is undone on pause.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import app.ui.newscard.NewsCardState

class LifecycleResumeEffectHandler(
    val owner: NewsCardState,
    val kind: Int
) : (LifecycleResumePauseEffectScope) -> LifecyclePauseOrDisposeEffectResult {

    override fun invoke(scope: LifecycleResumePauseEffectScope): LifecyclePauseOrDisposeEffectResult {
        when (kind) {
            2 -> {
                owner.refreshReadState()
                owner.refreshCollectedState()
                return scope.onPauseOrDispose { }
            }
            else -> {
                owner.refreshReadState()
                return scope.onPauseOrDispose { }
            }
        }
    }
}
