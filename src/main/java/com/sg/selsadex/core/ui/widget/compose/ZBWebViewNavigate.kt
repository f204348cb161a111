package com.sg.selsadex.core.ui.widget.compose

import android.webkit.WebView

/**
 * Passes the WebView to navigator.navigate and suspends for as long as that call does.
 */
private suspend fun ZBWebViewNavigate(
    navigator: WebViewNavigator,
    wv: WebView,
) {
    navigator.navigate(wv)
}
