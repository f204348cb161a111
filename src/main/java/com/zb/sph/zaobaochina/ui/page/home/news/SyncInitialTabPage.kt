/*
 * Scrolls the pager to initialTabIndex, or else to the tab saved in UI state. It does nothing when
 * neither is set or when the pager is already on that page.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.withFrameNanos
import com.zb.sph.zaobaochina.ui.viewmodel.home.UIState
import com.zb.sph.zaobaochina.utils.view.safeScrollToPage

private suspend fun syncInitialTabPage(
    initialTabIndex: Int?,
    pagerState: PagerState,
    uiState: State<UIState>,
    pageCount: State<Int>,
    pendingExternalPage: MutableIntState,
) {

    val tabIndex = initialTabIndex ?: uiState.value.currentTabIndex ?: return

    // With 4 pages, tab 7 becomes page 3; pageCount must be at least 1, because coerceIn rejects
    // the empty range 0..-1.
    val page = tabIndex.coerceIn(0, pageCount.value - 1)

    if (pagerState.currentPage == page) return

    // The page is published, then two frames pass before scrolling, so readers of
    // pendingExternalPage see it before the pager moves.
    pendingExternalPage.intValue = page
    withFrameNanos { }
    withFrameNanos { }

    pagerState.safeScrollToPage(
        page = page,
        caller = "NewsSectionContentView::syncInitialTab"
    )
}
