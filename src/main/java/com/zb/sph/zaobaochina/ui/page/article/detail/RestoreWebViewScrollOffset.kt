/*
 * Waits 600 ms, then scrolls the web view vertically to the saved offset and clears that offset.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import logging.AppLogger
import kotlin.time.Duration.Companion.milliseconds

suspend fun restoreWebViewScrollOffset(
    zbWebView: MutableState<WebView>,
    webViewScrollOffsetY: MutableState<Int?>,
) {
    delay(600.milliseconds)
    try {
        // Only scroll while the web view is still attached to a window
        if (zbWebView.value.parent != null && zbWebView.value.windowToken != null) {
            // The !! throws if the offset is null; the catch logs it instead of failing the
            // caller.
            zbWebView.value.scrollTo(0, webViewScrollOffsetY.value!!)
        }
    } catch (t: Throwable) {
        AppLogger.error("ArticleFragmentPage[onHideCustomView]", t)
    }
    // Runs after a scroll, a skipped scroll or a logged failure, so each saved offset is used by
    // one call only.
    webViewScrollOffsetY.value = null
}
