/*
 * Sets the tab index for a page: the first child whose pagePosition matches supplies its
 * menuPosition, clamped into the children's index range, while no children or no match gives 0.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import androidx.compose.runtime.MutableIntState
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo

internal fun syncTabToPage(newsColumnInfo: NewsColumnInfo, page: Int, tabCurrentPage: MutableIntState) {
    val children = newsColumnInfo.children
    val menuPosition = children?.firstOrNull { menu ->
        menu.pagePosition == page
    }?.menuPosition ?: 0
    tabCurrentPage.intValue = if (children.isNullOrEmpty()) {
        0
    } else {
        menuPosition.coerceIn(
            0,
            children.lastIndex.coerceAtLeast(0)
        )
    }
}
