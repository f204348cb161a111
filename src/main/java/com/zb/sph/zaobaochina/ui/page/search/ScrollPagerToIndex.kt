/*
 * Jumps the pager to the given index without animation by delegating to safeScrollToPage, unlike
 * animatePagerToSelectedTab.
 */
package com.zb.sph.zaobaochina.ui.page.search

import androidx.compose.foundation.pager.PagerState
import com.zb.sph.zaobaochina.utils.view.safeScrollToPage
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.scrollPagerToIndex(
    pagerState: PagerState,
    index: Int,
) {
    pagerState.safeScrollToPage(page = index)
}
