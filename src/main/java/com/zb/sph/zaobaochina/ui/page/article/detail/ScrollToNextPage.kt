package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.zb.sph.zaobaochina.utils.view.safeAnimateScrollToPage
import kotlin.ranges.coerceIn
import app.analytics4.NextArticleTrackingLabel
import app.analytics4.TrackingLabel

/**
 * 平滑滚动到下一篇文章
 * @param pagerState 分页控制器，用于计算目标页并执行滚动
 * @param fromClickReferenceTypes 在触发动作时记录来源
 * @param pageCount 最新页数状态
 */
suspend fun scrollToNextPage(
    pagerState: PagerState,
    fromClickReferenceTypes: SnapshotStateMap<Int, TrackingLabel>,
    pageCount: State<Int>
) {
    val total = pagerState.pageCount
    val currentPage = pagerState.currentPage
    if (total == 0) return
    // Clamped by the pageCount state (or the pager's count while that state is still zero);
    // on the last page the target equals the current page.
    val targetPage = (currentPage + 1).coerceIn(0, (pageCount.value.takeIf { it > 0 } ?: total) - 1)
    // The pageCount state may differ from pagerState.pageCount, so the target is checked against
    // the pager's own count too.
    if (targetPage < total) {
        fromClickReferenceTypes[targetPage] = NextArticleTrackingLabel.INSTANCE
        pagerState.safeAnimateScrollToPage(targetPage)
    }
}
