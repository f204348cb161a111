/*
 * Sets two flags in a fixed order: render-finished after 100 ms, then article-end tracking allowed
 * 1500 ms later.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

suspend fun trackPageRenderDelays(
    isPageRenderFinished: MutableState<Boolean>,
    allowTrackArticleEndEvent: MutableState<Boolean>,
) {
    delay(100.milliseconds)
    isPageRenderFinished.value = true
    // Article-end tracking therefore opens 1600 ms after the call starts.
    delay(1500.milliseconds)
    allowTrackArticleEndEvent.value = true
}
