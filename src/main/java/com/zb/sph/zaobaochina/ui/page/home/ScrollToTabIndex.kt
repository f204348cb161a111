/*
 * Animates the pager to a given tab and treats null as the first tab; unlike scrollToSelectedTab,
 * exceptions from the scroll reach the caller.
 */
package com.zb.sph.zaobaochina.ui.page.home

import androidx.compose.foundation.pager.PagerState
import com.zb.sph.zaobaochina.utils.view.safeAnimateScrollToPage

suspend fun scrollToTabIndex(pagerState: PagerState, tabIndex: Int?) {
    val pageCount = pagerState.pageCount
    if (pageCount == 0) return
    // With 5 pages, null gives page 0 and 9 gives page 4.
    val safeTabIndex = (tabIndex ?: 0).coerceIn(0, pageCount - 1)
    pagerState.safeAnimateScrollToPage(safeTabIndex)
}
