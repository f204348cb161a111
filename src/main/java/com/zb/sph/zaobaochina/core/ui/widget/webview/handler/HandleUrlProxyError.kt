/*
 * Shows a toast: a fixed parse-error prefix followed by the exception's message.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.handler

import com.zb.sph.zaobaochina.utils.view.showToastSuspend

internal suspend fun handleUrlProxyError(e: Exception) {
    val tip = "解析操作错误：" + e.message + "!"
    showToastSuspend(tip)
}
