package com.zb.sph.zaobaochina.utils.view

import android.content.Context
import android.webkit.WebView
import androidx.core.net.toUri
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import logging.AppLogger as LogUtils

object WebViewUtils {
    @JvmStatic
    fun hasLandscapeOrientationQuery(str: String?): Boolean {
        // Matches only the exact pair. "a?x=1&orientation=landscape" gives true;
        // "orientation=landscape2" or "orientation=landscape#top" gives false. Null gives false.
        return str?.split(Regex("[?&]"))?.any { part ->
            part == "orientation=landscape"
        } ?: false
    }

    @JvmStatic
    fun isWebViewAvailable(context: Context): Boolean {
        var isSupport = true
        // A null or empty package name means no usable WebView provider, so WebView is reported as
        // unavailable.
        val packageInfo = WebViewCompat.getCurrentWebViewPackage(context)
        if (packageInfo?.packageName.isNullOrEmpty()) {
            isSupport = false
            LogUtils.log("该设备不支持webview，可能没有webview内核！")
        }
        return isSupport
    }

    /**
     * Lets the WebView darken a page that has no dark style of its own while the app is dark
     * (a page that themes itself turns it off once rendered). Skipped where the WebView lacks it.
     */
    @JvmStatic
    fun setAlgorithmicDarkening(webView: WebView, allowed: Boolean) {
        if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
            // The feature counts as supported from API 33 on, but the setter goes through the
            // WebView APK, which may still lack it (it then throws).
            try {
                WebSettingsCompat.setAlgorithmicDarkeningAllowed(webView.settings, allowed)
            } catch (e: UnsupportedOperationException) {
                LogUtils.log("WebView不支持算法暗色: $e")
            }
        }
    }

    /**
     * True when url is the page the WebView shows, up to the fragment (an anchor jump), so it
     * loads in place instead of being routed.
     */
    @JvmStatic
    fun isSamePageUrl(webView: WebView, url: String): Boolean {
        val current = webView.url ?: return false
        return current.toUri().buildUpon().fragment(null).build() == url.toUri().buildUpon().fragment(null).build()
    }
}
