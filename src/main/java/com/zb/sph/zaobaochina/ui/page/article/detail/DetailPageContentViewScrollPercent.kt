/*
 * Works out how far the article has been read, once rendering has finished and scrolling has
 * stopped. It then reports that depth to the pager view model, and reports an end-of-article event
 * at 100% when allowed. Any error thrown while computing or reporting is logged as a warning
 * instead of propagating.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel
import logging.AppLogger

suspend fun detailPageContentViewScrollPercent(
    articleDetailInfo: ArticleDetailInfo?,
    scrollState: ScrollState,
    isPageRenderFinished: MutableState<Boolean>,
    pagerViewModel: ArticleFragmentPageViewModel,
    articleContentViewHeight: MutableFloatState,
    scrollContainerBounds: MutableState<Rect>,
    allowTrackArticleEndEvent: MutableState<Boolean>
) {
    if (!isPageRenderFinished.value) {
        return
    }
    if (articleDetailInfo?.documentId.isNullOrEmpty() || scrollState.isScrollInProgress) {
        return
    }

    try {
        val canScrollVertically = scrollState.canScrollForward || scrollState.canScrollBackward
        val scrollContainerHeightValid = articleContentViewHeight.floatValue > 0

        // 不可滚动、内容高度小于容器高度或已滚动到底部时, 视为 100%
        val scrollPercent = if (canScrollVertically && scrollContainerHeightValid) {
            val bounds = scrollContainerBounds.value
            // The ratio is used only when the content is at least as tall as the container and the
            // view can still scroll forward or sits at the top; otherwise it counts as fully read.
            if (articleContentViewHeight.floatValue >= bounds.bottom - bounds.top
                && (scrollState.canScrollForward || scrollState.value <= 0)
            ) {
                // For example, offset 600 over content height 2400 gives 0.25; at the top the
                // offset is 0, giving 0.
                scrollState.value.toFloat() / articleContentViewHeight.floatValue
            } else {
                1f
            }
        } else {
            1f
        }
        // Scroll depth is reported for every measurement, but the end event only when the flag
        // allows it and the percent has reached 1.
        if (allowTrackArticleEndEvent.value && scrollPercent >= 1) {
            pagerViewModel.trackEndOfArticleVisible()
        }
        pagerViewModel.trackScrollDepth(scrollPercent)
    } catch (err: Throwable) {
        AppLogger.warn("ArticleFragmentPage[trackScrollPercent]", err)
    }
}
