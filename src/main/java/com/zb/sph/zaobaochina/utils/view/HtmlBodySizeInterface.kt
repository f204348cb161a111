/*
 * Passes page body sizes reported by JavaScript to a Kotlin callback, converting them from dp to
 * pixels first.
 */
package com.zb.sph.zaobaochina.utils.view

import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.compose.ui.unit.IntSize
import logging.AppLogger
import app.dimens.DimensionUtils

class HtmlBodySizeInterface(
    private val webView: WebView,
    private val onObserverHtmlBodySize: (IntSize) -> Unit,
) {
    /**
     * The page calls this through the WebView's JavaScript bridge, off the main thread. The
     * callback receives the size in pixels, using the WebView context's density.
     */
    @JavascriptInterface
    fun receiveObserverHtmlBodySize(width: Int, height: Int) {

        val pxWidth = DimensionUtils.dpToPx(context = webView.context, dp = width).toInt()
        val pxHeight = DimensionUtils.dpToPx(context = webView.context, dp = height).toInt()

        onObserverHtmlBodySize.invoke(
            IntSize(width = pxWidth, height = pxHeight)
        )
        AppLogger.debug(
            "网页大小通知变化",
            "width=$width" + "px, height=$height" + "px"
        )

    }
}
