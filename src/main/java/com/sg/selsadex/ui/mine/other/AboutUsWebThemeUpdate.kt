/*
 * Applies the chosen theme to the web view, passing the hosting activity.
 */
package com.sg.selsadex.ui.mine.other

import android.app.Activity
import android.view.View
import android.webkit.WebView

internal suspend fun applyWebViewTheme(localView: View, webView: WebView, useDarkTheme: Boolean) {
    // The view's context must be an Activity for this cast to succeed.
    val activity = localView.context as Activity
    applyDarkTheme(
        webView,
        activity,
        useDarkTheme
    )
}
