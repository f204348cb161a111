/*
 * Clears the WebView and HTML body heights, records the article id on the view model, then after
 * 180 ms tries the view model's per-document height cache and logs a hit or a miss.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.runtime.MutableIntState
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel
import kotlinx.coroutines.delay
import logging.AppLogger
import kotlin.time.Duration.Companion.milliseconds

/**
 * 从缓存中恢复WebView高度
 * 延迟后尝试从文档缓存高度恢复，未命中则等待ResizeObserver重新计算
 */
internal suspend fun restoreWebViewHeightFromCache(
    articleDetailInfo: ArticleDetailInfo,
    pagerViewModel: ArticleFragmentPageViewModel,
    webViewMeasuredHeight: MutableIntState,
) {
    val contentKey = articleDetailInfo.documentId
    // Without a documentId there is no cache key, so both heights are only cleared and the article
    // id is not set.
    if (contentKey == null) {
        webViewMeasuredHeight.intValue = 0
        pagerViewModel.htmlBodyHeightPx.value = null
        return
    }

    // Both heights are reset before the lookup, so a height from an earlier article is not kept.
    pagerViewModel.htmlBodyHeightPx.value = null
    webViewMeasuredHeight.intValue = 0
    pagerViewModel.setCurrentArticleId(contentKey)

    delay(180.milliseconds)
    if (pagerViewModel.restoreHtmlBodyHeightFromCache(contentKey)) {
        AppLogger.e("ArticleFragmentPage", "WebView成功从缓存恢复高度 (文章: $contentKey)")
        return
    }
    // On a miss both heights stay cleared until a later measurement fills them.
    AppLogger.e("ArticleFragmentPage", "WebView未找到缓存高度，等待ResizeObserver (文章: $contentKey)")
}
