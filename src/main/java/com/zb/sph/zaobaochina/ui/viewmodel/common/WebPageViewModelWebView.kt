/*
 * A nested-scroll WebView bound to its WebPageViewModel, so that each reload runs the normal
 * reload first and then resets the model's load error to None.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.common

import android.app.Activity
import com.zb.sph.zaobaochina.core.ui.widget.webview.NestedScrollWebView
import com.zb.sph.zaobaochina.data.web.WebLoadErrorType

/**
 * [WebPageViewModel]创建的 WebView
 */
internal class WebPageViewModelWebView(
    activity: Activity,
    private val webPageViewModel: WebPageViewModel) : NestedScrollWebView(activity) {

    override fun reload() {
        super.reload()
        // 重新加载时清除错误状态
        webPageViewModel.setLoadError(WebLoadErrorType.None)
    }
}
