package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import com.zb.sph.zaobaochina.ui.widget.container.UserIntentScrollDirection
import com.zb.sph.zaobaochina.utils.view.safeAnimateScrollToPage
import kotlin.math.abs
import kotlin.ranges.coerceIn

/**
 * 根据拖拽结束时的状态决策并滚动到最终页
 * @param pagerState 分页控制器，负责最终停靠页的滚动
 * @param intentScrollDirection 用户意图的滚动方向
 * @param horizontalDragStartPage 拖拽开始时记录的页码，作为停靠基准
 */
suspend fun settleHorizontalDrag(
    pagerState: PagerState,
    intentScrollDirection: UserIntentScrollDirection,
    horizontalDragStartPage: MutableIntState
) {
    val total = pagerState.pageCount
    // With no pages there is nothing to settle, and the recorded start is left as is.
    if (total <= 0) return
    // 优先使用记录的起点页；起点缺失或越界时，以夹紧到合法范围的当前页作为起点
    val start = horizontalDragStartPage.intValue
    val startPage = if (start in 0 until total) {
        horizontalDragStartPage.intValue
    } else {
        pagerState.currentPage.coerceIn(0, total - 1)
    }

    val currentPage = pagerState.currentPage
    val offsetPx = pagerState.currentPageOffsetFraction
    // A drag counts as a page turn only past 20% of a page from the start page; for example, a
    // drag of 0.25 passes and 0.15 does not.
    val passThreshold = abs(currentPage - startPage + offsetPx) > 0.20f
    // 先把 currentPage 夹紧到合法范围，越界时无动画归位并结束
    val safeCurrent = currentPage.coerceIn(0, total - 1)
    if (safeCurrent != currentPage) {
        pagerState.scrollToPage(safeCurrent)
        // Resetting to -1 lets handleHorizontalDrag record a fresh start next time.
        horizontalDragStartPage.intValue = -1
        return
    }
    // 偏移超过阈值时，按方向从起点前进或后退一页，并在边界处停住
    val target = when (intentScrollDirection) {
        // Right moves back one page from the start and Left moves forward one; at either end the
        // target stays on the start page.
        UserIntentScrollDirection.Right -> when {
            passThreshold && startPage > 0 -> startPage - 1
            else -> startPage
        }
        UserIntentScrollDirection.Left -> when {
            passThreshold && startPage < total - 1 -> startPage + 1
            else -> startPage
        }
        else -> startPage
    }
    if (target == startPage) {
        // 目标页未变：无动画归位
        pagerState.scrollToPage(target)
    } else {
        // 目标页变化：动画滚动过去
        pagerState.safeAnimateScrollToPage(target)
    }
    // 清空起点：本轮拖拽结算完成
    horizontalDragStartPage.intValue = -1
}
