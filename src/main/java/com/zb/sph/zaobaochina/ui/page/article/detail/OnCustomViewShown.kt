package com.zb.sph.zaobaochina.ui.page.article.detail

import android.view.View
import android.webkit.WebChromeClient
import com.zb.sph.zaobaochina.core.vm.updateUiState
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel

/**
 * 记录 WebView 自定义视图
 * @param receiver 文章详情 ViewModel，负责维护自定义视图状态
 * @param view WebView 返回的自定义视图
 * @param callback 退出自定义视图时需要回调的处理器
 */
fun ArticleDetailViewModel.onCustomViewShown(view: View, callback: WebChromeClient.CustomViewCallback) {
    // View and callback are stored in one update, so the callback stays paired with its view.
    updateUiState {
        copy(
            customView = view,
            customViewCallback = callback
        )
    }
}
