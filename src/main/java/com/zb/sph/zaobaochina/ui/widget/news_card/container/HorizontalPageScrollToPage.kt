/*
 * Scrolls the pager directly to the given page through safeScrollToPage, passing a fixed caller
 * label.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import androidx.compose.foundation.pager.PagerState
import com.zb.sph.zaobaochina.utils.view.safeScrollToPage

internal suspend fun scrollToPageOnce(pagerState: PagerState, pageIndex: Int) {
    pagerState.safeScrollToPage(pageIndex, "HorizontalPageListView::1")
}
