/*
 * Applies the configured title and fixed-title flag to the web view through WebTitleHelper on the
 * main thread, and does nothing when the view has not yet been laid out.
 */
package com.sg.selsadex.ui.common.activity

import com.sg.selsadex.core.data.extra.WebContentType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import webview.WebTitleHelper

class WebViewLaidOutUpdate(
    private val webParams: WebContentType,
    private val webView: WebPageWebView,
    private val useDarkTheme: Boolean,
) {
    suspend fun run() {
        if (!webView.isLaidOut) return
        withContext(Dispatchers.Main) {
            WebTitleHelper.applyTitle(
                webView = webView,
                title = webParams.title,
                isFixedTitle = webParams.isFixedTitle,
                useDarkTheme = useDarkTheme
            )
        }
    }
}
