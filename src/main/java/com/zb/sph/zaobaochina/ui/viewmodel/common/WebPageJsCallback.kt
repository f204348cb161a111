/*
 * Connects the page's JavaScript bridge to WebPageViewModel and acts on a single message: whether
 * pull-to-refresh is available. Every other bridge callback is accepted and ignored.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.common

import com.zb.sph.zaobaochina.core.ui.widget.webview.handler.WebBridgeCallback
import com.zb.sph.zaobaochina.core.ui.widget.webview.model.CallNativeMessageInfo
import com.zb.sph.zaobaochina.core.ui.widget.webview.model.HtmlParamsInfo

class WebPageJsCallback(private val webPageViewModel: WebPageViewModel) : WebBridgeCallback {

    override fun onAdClicked(result: Any?) {}

    override fun onUpdateState(cbId: String, url: String?) {}

    override fun onPullRefreshEnabled(isRefreshing: Boolean) {
        // The flag is copied as it is, so true makes the refresh control available and false
        // removes it.
        webPageViewModel.refreshControlAvailable.value = isRefreshing
    }

    override fun onAdInitialize(cbId: String, htmlTag: String?, params: HtmlParamsInfo?) {}

    override fun onTemplateInitialized(cbId: String, shareUrl: String?) {}

    override fun onAdResizePosition() {}

    override fun onRenderFinished() {}

    override fun onRefresh(cbId: String, json: String?) {}

    override fun onLoadMore(cbId: String, js: String?) {}

    override fun onDataRequest(callNativeMessageInfo: CallNativeMessageInfo?) {}
}
