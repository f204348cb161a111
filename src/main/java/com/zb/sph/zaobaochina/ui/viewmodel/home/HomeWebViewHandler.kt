package com.zb.sph.zaobaochina.ui.viewmodel.home

import com.zb.sph.zaobaochina.core.ui.widget.webview.handler.WebBridgeCallback
import com.zb.sph.zaobaochina.core.ui.widget.webview.model.CallNativeMessageInfo
import com.zb.sph.zaobaochina.core.ui.widget.webview.model.HtmlParamsInfo

/**
 * Web bridge callback that only forwards the refreshing state to the view model.
 */
class HomeWebViewHandler(private val viewModel: WebContentViewModel) : WebBridgeCallback {
    /**
     * Only this callback has an effect; every other bridge call is accepted and ignored.
     */
    override fun setRefreshing(isRefreshing: Boolean) {
        // The flag follows the page's value directly, true when refreshing.
        viewModel.refreshControlAvailable.value = isRefreshing
    }

    override fun loadHtmlPage(
        cbId: String,
        url: String?,
        params: HtmlParamsInfo?
    ) {
    }

    override fun openUrl(cbId: String, url: String?) {
    }

    override fun callScript(cbId: String, script: String?) {
    }

    override fun notifyScript(cbId: String, script: String?) {
    }

    override fun goBack() {
    }

    override fun shareContent(cbId: String, params: String?) {
    }

    override fun handleNativeCall(params: CallNativeMessageInfo?) {
    }

    override fun postResult(data: Any?) {
    }

    override fun reload() {
    }
}
