/*
 * Click handler that validates the proxy host and port typed by the user and stores them in app
 * config as one "host:port" string. It then shows a snackbar, dismisses the dialog and, as the
 * last step, calls ContextUtils.killProcess.
 */
package com.zb.sph.zaobaochina.ui.page.mine.other

import androidx.compose.runtime.MutableState

import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.utils.view.showSnackBarTextInScope

import kotlinx.coroutines.CoroutineScope
import app.util.ContextUtils

internal class ApplyProxyClickAction(
    private val coroutineScope: CoroutineScope,
    private val appConfig: AppGlobalConfig,
    private val onDismissRequest: () -> Unit,
    private val proxyIP: MutableState<String>,
    private val proxyPort: MutableState<String>,
): () -> Unit {

    override fun invoke() {
        val ipAddress = "${proxyIP.value}:${proxyPort.value}"
        if (proxyIP.value.isNotEmpty() || proxyPort.value.isNotEmpty()) {
            // 格式：IPv4 地址:端口
            if (!Regex("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}:\\d{1,5}").matches(ipAddress)) {
                coroutineScope.showSnackBarTextInScope("请输入正确的IP地址")
                return
            }
        }
        // When both fields are empty, an empty string is written.
        appConfig.config.write(
            value = ipAddress.takeIf { proxyIP.value.isNotEmpty() || proxyPort.value.isNotEmpty() }.orEmpty(),
            name = "app_http_proxy_url"
        )
        coroutineScope.showSnackBarTextInScope("APP代理地址已应用")
        onDismissRequest()
        ContextUtils.killProcess()
    }
}
