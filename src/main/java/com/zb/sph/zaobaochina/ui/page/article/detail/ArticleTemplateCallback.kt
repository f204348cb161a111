package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.runtime.MutableState
import com.zb.sph.zaobaochina.core.ui.widget.webview.handler.WebBridgeCallback
import com.zb.sph.zaobaochina.core.ui.widget.webview.model.CallNativeMessageInfo
import com.zb.sph.zaobaochina.core.ui.widget.webview.model.HtmlParamsInfo

/**
 * The article template's reports through the script bridge: once it is initialised its callback ids
 * go to [templateCallback], where the article page hands it the article. The article template sends
 * nothing else that the page acts on.
 */
class ArticleTemplateCallback(private val templateCallback: MutableState<Pair<String, String?>?>) : WebBridgeCallback {
    override fun onTemplateInitialized(cbId: String, cbName: String?) {
        templateCallback.value = cbId to cbName
    }

    override fun onUpdateState(cbId: String, cbName: String?) {}
    override fun onAdInitialize(cbId: String, cbName: String?, info: HtmlParamsInfo?) {}
    override fun onRefresh(cbId: String, cbName: String?) {}
    override fun onAdResizePosition() {}
    override fun onRenderFinished() {}
    override fun onAdClicked(data: Any?) {}
    override fun onLoadMore(cbId: String, cbName: String?) {}
    override fun onDataRequest(info: CallNativeMessageInfo?) {}
    override fun onPullRefreshEnabled(enable: Boolean) {}
}
