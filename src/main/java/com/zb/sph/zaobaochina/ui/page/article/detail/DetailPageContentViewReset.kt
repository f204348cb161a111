package com.zb.sph.zaobaochina.ui.page.article.detail

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel

suspend fun detailPageContentViewReset(
    pagerViewModel: ArticleFragmentPageViewModel,
    zbWebView: MutableState<WebView>,
    isPageRenderFinished: MutableState<Boolean>
) {
    // WebView 已设置 tag 时, 不进行页面重置
    // if the WebView has a tag, don't reset page content
    if (zbWebView.value.tag != null) {
        return
    }
    // 重置页面渲染状态
    // reset page render state
    isPageRenderFinished.value = false
    // The height is cleared together with the render flag, so neither keeps a value from before
    // the reset.
    pagerViewModel.htmlBodyHeightPx.value = null
}
