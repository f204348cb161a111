package com.zb.sph.zaobaochina.utils.view

import android.content.Context
import androidx.webkit.WebViewCompat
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
}
