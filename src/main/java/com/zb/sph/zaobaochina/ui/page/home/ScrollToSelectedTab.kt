/*
 * Animates the pager to the stored tab index, clamped to the valid pages, and does nothing when
 * there are no pages.
 */
package com.zb.sph.zaobaochina.ui.page.home

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import com.zb.sph.zaobaochina.utils.view.safeAnimateScrollToPage

suspend fun scrollToSelectedTab(pagerState: PagerState, selectedTabIndex: MutableIntState) {
    // Failures while scrolling are swallowed
    runCatching {
        val pageCount = pagerState.pageCount
        // runCatching is inline, so this return exits scrollToSelectedTab itself.
        if (pageCount == 0) return
        val safeTabIndex = selectedTabIndex.intValue.coerceIn(0, pageCount - 1)
        pagerState.safeAnimateScrollToPage(safeTabIndex)
    }
}
