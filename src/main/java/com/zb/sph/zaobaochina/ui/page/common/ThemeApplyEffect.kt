/*
 * Effect that pushes the page title, the fixed title flag and the dark theme choice into the
 * WebView through the JS helper.
 */
package com.zb.sph.zaobaochina.ui.page.common

import android.webkit.WebView
import app.browser.WebViewJsHelper
import com.zb.sph.zaobaochina.data.web.WebContentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ThemeApplyEffect(
    private val webView: WebView,
    private val webParams: WebContentType,
    private val useDarkTheme: Boolean,
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A WebView that has not been laid out yet is skipped, and nothing here retries.
        if (!webView.isLaidOut) {
            return
        }

        // Switches to the main dispatcher because WebView calls must run on the UI thread.
        withContext(
            Dispatchers.Main,
        ) {
            WebViewJsHelper.applyThemeColors(
                webView,
                webParams.title,
                webParams.isFixedTitle,
                useDarkTheme,
            )
        }
    }
}
