/*
 * Jumps from a sentinel page to the real page it mirrors, with no animation. Any other page is
 * left where it is.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import androidx.compose.foundation.pager.PagerState

/**
 * Example: realCount 3 and size 5. Page 0 goes to 3, and page 4 goes to 1.
 */
suspend fun scrollWrapOnEdge(
    page: Int,
    pagerState: PagerState,
    realCount: Int,
    displayList: List<Any>,
) {
    // ===以下为穿墙逻辑，首尾各有一条哨兵数据===
    // ===首位哨兵页===(跳到真实的最后一条)
    if (page == 0) pagerState.scrollToPage(realCount)
    // ===末位哨兵页===(跳到真实的第一条)
    else if (page == displayList.size - 1) pagerState.scrollToPage(1)
}
