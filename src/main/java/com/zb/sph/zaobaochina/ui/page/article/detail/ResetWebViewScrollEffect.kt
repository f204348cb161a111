/*
 * Scrolls the held WebView back to its top once the page has rendered, and logs any error thrown
 * rather than rethrowing it.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import logging.AppLogger

suspend fun resetWebViewScrollEffect(
    isPageRenderFinished: MutableState<Boolean>,
    zbWebView: MutableState<WebView>,
) {
    if (!isPageRenderFinished.value) return
    try {
        // 将 WebView 滚动位置重置到顶部
        if (zbWebView.value.scrollY != 0) {
            zbWebView.value.scrollTo(0, 0)
        }
    } catch (e: Throwable) {
        // This is logged at debug level only.
        AppLogger.d("ArticleFragmentPage[resetWebViewScrollY]", e)
    }
}
