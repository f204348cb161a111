/*
 * Each reload of this WebView also resets the error state held in the given WebContentViewModel.
 * Code reading webErrorType therefore sees None after a retry.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home

import android.app.Activity
import com.zb.sph.zaobaochina.core.ui.widget.pager.PagerNestedScrollWebView
import com.zb.sph.zaobaochina.data.web.WebLoadErrorType

/**
 * WebView 子类。
 */
class WebViewWithErrorReset(
    activity: Activity,
    private val viewModel: WebContentViewModel
) : PagerNestedScrollWebView(activity) {
    override fun reload() {
        // The parent reload is requested first, and then the error type is cleared. Only reload()
        // calls reset it here.
        super.reload()
        // 重新加载页面，将错误状态置为None
        viewModel.webErrorType.value = WebLoadErrorType.None
    }
}
