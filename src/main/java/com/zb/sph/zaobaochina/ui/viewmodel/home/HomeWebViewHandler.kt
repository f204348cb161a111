/*
 * Acts as the home page's web bridge callback, and only the pull-refresh event reaches the view
 * model. Every other bridge event, such as refresh, load-more, ads and data requests, ends in an
 * empty override and has no effect here.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home

import com.zb.sph.zaobaochina.core.ui.widget.webview.handler.WebBridgeCallback
import com.zb.sph.zaobaochina.core.ui.widget.webview.model.CallNativeMessageInfo
import com.zb.sph.zaobaochina.core.ui.widget.webview.model.HtmlParamsInfo

/**
 * Web bridge callback that only forwards the refreshing state to the view model.
 */
class HomeWebViewHandler(private val viewModel: WebContentViewModel) : WebBridgeCallback {
    override fun onPullRefreshEnabled(isRefreshing: Boolean) {
        // The page's boolean is stored as it is, so refreshControlAvailable always holds the last
        // value the page sent.
        viewModel.refreshControlAvailable.value = isRefreshing
    }

    override fun onAdInitialize(
        cbId: String,
        url: String?,
        params: HtmlParamsInfo?
    ) {
    }

    override fun onUpdateState(cbId: String, url: String?) {
    }

    override fun onRefresh(cbId: String, script: String?) {
    }

    override fun onLoadMore(cbId: String, script: String?) {
    }

    override fun onRenderFinished() {
    }

    override fun onTemplateInitialized(cbId: String, params: String?) {
    }

    override fun onDataRequest(params: CallNativeMessageInfo?) {
    }

    override fun onAdClicked(data: Any?) {
    }

    override fun onAdResizePosition() {
    }
}
