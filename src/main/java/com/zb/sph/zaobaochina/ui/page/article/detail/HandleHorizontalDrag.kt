/*
 * Moves the pager along with a manual drag and remembers the page the drag began on;
 * settleHorizontalDrag later reads that page and resets it to -1.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState

/**
 * 在拖拽过程中同步分页器位移并记录拖拽起点
 * @param pagerState 分页控制器，拖拽时需持续更新滚动位置
 * @param scrollXAmount 本次拖拽的水平位移量
 * @param horizontalDragStartPage 记录拖拽开始时的页码，小于 0 表示尚未记录
 */
suspend fun handleHorizontalDrag(
    pagerState: PagerState,
    scrollXAmount: Float,
    horizontalDragStartPage: MutableIntState
) {
    // 起点尚未记录时，以夹紧后的当前页补记一次
    if (horizontalDragStartPage.intValue < 0) {
        // With pageCount 0 the upper bound floors at 0, so 0 is stored.
        horizontalDragStartPage.intValue = pagerState.currentPage.coerceIn(0, (pagerState.pageCount - 1).coerceAtLeast(0))
    }
    pagerState.scrollBy(scrollXAmount)
}
