/*
 * Scrolls the pager to the page of the tab at menu position index. When no child has that
 * menuPosition, it falls back to tabCurrentPage.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.utils.view.safeAnimateScrollToPage

internal suspend fun scrollToTabPage(
    pagerState: PagerState,
    scrollable: Boolean,
    displayList: List<NewsCardInfo>,
    newsColumnInfo: MutableState<NewsColumnInfo>,
    index: Int,
    tabCurrentPage: MutableIntState,
    realItemCount: MutableIntState
) {
    val targetPageIndex = newsColumnInfo.value.children?.firstOrNull { it.menuPosition == index }?.pagePosition // 通道中实际位置
        ?: tabCurrentPage.intValue
    val pageCount = pagerState.pageCount
    if (pageCount == 0) return

    val targetPage = if (scrollable && displayList.isNotEmpty()) {
        // In scrollable mode, pages repeat in blocks of realItemCount, and the target stays inside
        // the current block. Example: realItemCount 5, current page 12 and targetPageIndex 3 give
        // block 2, base 10 and target page 13.
        val currentPage = pagerState.currentPage / realItemCount.intValue
        val basePage = realItemCount.intValue * currentPage
        basePage + targetPageIndex.coerceIn(0, realItemCount.intValue - 1)
    } else {
        // Otherwise the index is clamped to the range of existing pages.
        targetPageIndex.coerceIn(0, pageCount - 1)
    }

    pagerState.safeAnimateScrollToPage(targetPage, caller = "RotatorCardView::1")
}
