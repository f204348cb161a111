package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.zb.sph.zaobaochina.utils.view.safeAnimateScrollToPage
import kotlin.ranges.coerceIn
import app.analytics4.PreviousArticleTrackingLabel
import app.analytics4.TrackingLabel

/**
 * 平滑滚动到上一篇文章
 * @param pagerState 分页控制器，用于计算目标页并执行滚动
 * @param fromClickReferenceTypes 在触发动作时记录来源
 * @param pageCount 最新页数状态
 */
suspend fun scrollToPreviousPage(
    pagerState: PagerState,
    fromClickReferenceTypes: SnapshotStateMap<Int, TrackingLabel>,
    pageCount: State<Int>
) {
    val total = pagerState.pageCount
    val currentPage = pagerState.currentPage
    if (total == 0) return
    // On page 0 this clamps to 0, so the pager scrolls to where it already is. The pager's count
    // stands in while the pageCount state is still zero.
    val targetPage = (currentPage - 1).coerceIn(0, (pageCount.value.takeIf { it > 0 } ?: total) - 1)
    // The label is keyed by target page, so the arrival is attributed to the previous-article
    // action.
    fromClickReferenceTypes[targetPage] = PreviousArticleTrackingLabel.INSTANCE
    pagerState.safeAnimateScrollToPage(targetPage)
}
