/*
 * Settles a horizontally dragged pager on a page once the drag ends. It starts from the page
 * recorded by scrollHorizontalPager, or from the current page if none is valid. If the pager has
 * moved out of range, it pulls the pager back. Otherwise it moves at most one page in the drag's
 * direction. Every exit except the empty-pager return resets the recorded start to -1, so the next
 * drag records afresh.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import com.zb.sph.zaobaochina.ui.widget.container.UserIntentScrollDirection
import com.zb.sph.zaobaochina.utils.view.safeAnimateScrollToPage
import com.zb.sph.zaobaochina.utils.view.safeScrollToPage
import kotlin.math.abs

internal suspend fun snapPagerToNearestPage(
    pagerState: State<PagerState>,
    horizontalDragStartPage: MutableIntState,
    intentScrollDirection: UserIntentScrollDirection
) {
    val pageCount = pagerState.value.pageCount
    if (pageCount <= 0) {
        return
    }
    val startPage = horizontalDragStartPage.intValue
    // An out-of-range start, such as the -1 sentinel, falls back to the clamped current page.
    val safeStartPage = if (startPage in 0 until pageCount) {
        horizontalDragStartPage.intValue
    } else {
        pagerState.value.currentPage.coerceIn(0, pageCount - 1)
    }
    val settledPage = pagerState.value.currentPage
    val settledOffset = pagerState.value.currentPageOffsetFraction

    val clampedSettledPage = when {
        settledPage in 0 until pageCount -> settledPage
        settledPage < 0 -> 0
        else -> pageCount - 1
    }

    if (clampedSettledPage != settledPage) {
        // Pager 已滚到越界区域，强制拉回最近合法页。
        pagerState.value.safeAnimateScrollToPage(
            clampedSettledPage,
            caller = "NewsSectionContentView::6"
        )
        horizontalDragStartPage.intValue = -1
        return
    }

    val targetPage = when (intentScrollDirection) {
        UserIntentScrollDirection.Right -> {
            // For example, with start 3, settled page 3 and offset -0.3, |3-3-0.3| = 0.3 > 0.2, so
            // a right drag goes to page 2. With offset -0.1 it stays on page 3, and page 0 never
            // goes further back.
            if (abs(settledPage - safeStartPage + settledOffset) > 0.2f && safeStartPage > 0) {
                safeStartPage - 1
            } else {
                safeStartPage
            }
        }

        UserIntentScrollDirection.Left -> {
            if (abs(settledPage - safeStartPage + settledOffset) > 0.2f && safeStartPage < pageCount - 1) {
                safeStartPage + 1
            } else {
                safeStartPage
            }
        }

        else -> safeStartPage
    }
    // 按拖动方向吸附到目标页
    val finalPage = targetPage
    // Staying on the start page animates back to it, while a page change jumps straight there.
    if (finalPage == safeStartPage) {
        pagerState.value.safeAnimateScrollToPage(
            finalPage,
            caller = "NewsSectionContentView::scrollEnd"
        )
    } else {
        pagerState.value.safeScrollToPage(
            finalPage,
            caller = "NewsSectionContentView::scrollEnd"
        )
    }
    horizontalDragStartPage.intValue = -1
}
