/*
 * Handles a refresh request for a WebView inside a pull-to-refresh container. It ignores the
 * request while a refresh is running and reloads directly when an error is shown. Otherwise it
 * starts the refresh indicator and reloads only if refresh control is available. Every path that
 * gets past the first check ends by scrolling the view to the top.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import android.webkit.WebView
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.zb.sph.zaobaochina.data.web.WebLoadErrorType

internal suspend fun refreshWebView(
    webView: WebView,
    refreshState: State<UltraSwipeRefreshState>,
    webErrorType: MutableState<WebLoadErrorType>,
    refreshControlAvailable: MutableState<Boolean>,
    boxScope: BoxScope
) {
    if (refreshState.value.isRefreshing) return

    // 如果当前页面显示错误类型，直接重新加载，而不是显示加载动画
    if (webErrorType.value != WebLoadErrorType.None) {
        webView.reload()
        return
    }

    // When refresh control is unavailable, no reload happens and only the scroll to the top
    // follows.
    if (refreshControlAvailable.value) {
        refreshState.value.isRefreshing = true
        // 使用 WebView 当前 URL 进行刷新
        val url = webView.url
        if (!url.isNullOrBlank()) {
            webView.loadUrl(url)
        } else {
            // 如果没有 URL，尝试重新加载当前页面
            webView.reload()
        }
    }

    webView.post { webView.scrollTo(0, 0) }
}
