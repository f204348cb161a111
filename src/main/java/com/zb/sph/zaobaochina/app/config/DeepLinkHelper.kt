package com.zb.sph.zaobaochina.app.config

import android.content.Context
import logging.AppLogger

/**
 * 深度链接启动助手。
 */
object DeepLinkHelper {
    /**
     * 设置深度链接启动的 Uri 数据。
     */
    @JvmStatic
    fun setDeeplinkUri2(deeplinkUri: String?) {
        // 深度链接启动时的 Uri 数据
        val formatted = if (deeplinkUri != null) {
            // 当前时间戳
            val msTime = System.currentTimeMillis()
            // Adds the current wall-clock time as invokeTimeMs. For example, "x?a=1" becomes
            // "x?a=1&invokeTimeMs=<now>". A link without a query is kept as it is, since
            // TacticalHandler reads such a link whole (an unknown host is then refused with a hint).
            val qPos = deeplinkUri.indexOf('?')
            (if (qPos == -1) {
                // URI 中没有查询参数
                deeplinkUri
            } else {
                val base64 = deeplinkUri.substring(0, qPos)
                val originPara = deeplinkUri.substring(qPos + 1)
                "$base64?$originPara&invokeTimeMs=$msTime"
            })?.takeIf {
                // takeIf always keeps the value. It is used only to log the final URI.
                AppLogger.e("DeepLinkData", "setDeeplinkUri(final): $it")
                true
            }
        } else {
            null
        }
        // A null input clears the stored deep link.
        AppGlobalConfig.deeplinkUri.value = formatted
    }

    /**
     * 获取应用程序配置实例。
     */
    @JvmStatic
    fun getAppGlobalConfig(context: Context): AppGlobalConfig {
        return AppGlobalConfig.getAppGlobalConfig(context)
    }
}
