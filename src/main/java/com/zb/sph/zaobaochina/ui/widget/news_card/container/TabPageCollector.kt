/*
 * Maps a pager page to the menuPosition of the child whose pagePosition equals it and stores that
 * in tabCurrentPage. When no child matches, it stores 0.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo

internal suspend fun collectTabPage(
    pageIndex: Int,
    scrollable: Boolean,
    realItemCount: MutableIntState,
    newsColumnInfo: MutableState<NewsColumnInfo>,
    tabCurrentPage: MutableIntState
) {
    val collectedPageIndex = if (scrollable) {
        // Example: realItemCount 4 and page 9 give 9 % 4 = 1.
        pageIndex % (realItemCount.intValue)
    } else {
        pageIndex
    }
    // firstOrNull gives null unless some child has this pagePosition.
    val pageMenuOfThisPage = newsColumnInfo.value.children?.firstOrNull { it.pagePosition == collectedPageIndex }
    tabCurrentPage.intValue = pageMenuOfThisPage?.menuPosition ?: 0
}
