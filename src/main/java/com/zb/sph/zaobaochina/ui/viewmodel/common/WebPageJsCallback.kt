package com.zb.sph.zaobaochina.ui.viewmodel.common

import com.zb.sph.zaobaochina.core.ui.widget.webview.handler.WebBridgeCallback
import com.zb.sph.zaobaochina.core.ui.widget.webview.model.CallNativeMessageInfo
import com.zb.sph.zaobaochina.core.ui.widget.webview.model.HtmlParamsInfo

/**
 * Only setRefreshing has an effect. Every other bridge call is accepted and ignored, so nothing is
 * ever sent back for any cbId.
 */
class WebPageJsCallback(private val webPageViewModel: WebPageViewModel) : WebBridgeCallback {

    override fun postResult(result: Any?) {}

    override fun openUrl(cbId: String, url: String?) {}

    override fun setRefreshing(isRefreshing: Boolean) {
        // The value from the page directly enables or disables the refresh control.
        webPageViewModel.refreshControlAvailable.value = isRefreshing
    }

    override fun loadHtmlPage(cbId: String, htmlTag: String?, params: HtmlParamsInfo?) {}

    override fun shareContent(cbId: String, shareUrl: String?) {}

    override fun reload() {}

    override fun goBack() {}

    override fun callScript(cbId: String, json: String?) {}

    override fun notifyScript(cbId: String, js: String?) {}

    override fun handleNativeCall(callNativeMessageInfo: CallNativeMessageInfo?) {}
}
