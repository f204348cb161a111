package com.zb.sph.zaobaochina.ui.page.home.news

import android.content.Context
import android.webkit.WebView
import com.zb.sph.zaobaochina.data.web.WebLoadErrorType
import com.zb.sph.zaobaochina.ui.viewmodel.common.WebUiState

/**
 * Returns the given WebView for any Context, so the view is built elsewhere and reused.
 */
private fun WebViewFactory(
    webView: WebView
) : (Context) -> WebView = { context ->
    webView
}

// Copies the web view's navigation flags into the state; a page that can go forward clears the load error
private fun WebViewUiStateUpdater(
    webView: WebView
) : (WebUiState) -> WebUiState = { uiState ->
    uiState.copy(
        webCanGoForward = webView.canGoForward(),
        webErrorType = if (webView.canGoForward()) {
            // canGoForward is read twice, once for the flag and once for the error.
            WebLoadErrorType.None
        } else {
            uiState.webErrorType
        },
        webCanGoBackward = webView.canGoBack()
    )
}
