/*
 * Scrolls the pager, with animation, to the page matching the selected tab index by delegating to
 * safeAnimateScrollToPage.
 */
package com.zb.sph.zaobaochina.ui.page.search

import androidx.compose.foundation.pager.PagerState
import com.zb.sph.zaobaochina.utils.view.safeAnimateScrollToPage
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.animatePagerToSelectedTab(
    pagerState: PagerState,
    selectedTabIndex: Int,
) {
    pagerState.safeAnimateScrollToPage(page = selectedTabIndex)
}
