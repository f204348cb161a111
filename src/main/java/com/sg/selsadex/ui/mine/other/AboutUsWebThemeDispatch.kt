/*
 * Switches to the main dispatcher before theming, since a WebView must be touched on the UI
 * thread.
 */
package com.sg.selsadex.ui.mine.other

import android.view.View
import android.webkit.WebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun dispatchWebThemeUpdate(localView: View, webView: WebView, useDarkTheme: Boolean) {
    withContext(Dispatchers.Main) {
        applyWebViewTheme(localView, webView, useDarkTheme)
    }
}
