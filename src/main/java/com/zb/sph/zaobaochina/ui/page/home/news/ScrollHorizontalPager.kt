/*
 * Applies one horizontal drag delta to the pager and records the drag's starting page on the first
 * call. Scroll errors are logged, not rethrown.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import logging.AppLogger

internal suspend fun scrollHorizontalPager(
    horizontalDragStartPage: MutableIntState,
    pagerState: State<PagerState>,
    scrollXAmount: Float
) {
    // A negative value means unset. The clamp keeps the page in 0..pageCount-1, giving 0 when
    // pageCount is 0.
    if (horizontalDragStartPage.intValue < 0) {
        horizontalDragStartPage.intValue =
            pagerState.value.currentPage.coerceIn(
                0,
                (pagerState.value.pageCount - 1).coerceAtLeast(0)
            )
    }
    try {
        pagerState.value.scrollBy(scrollXAmount)
    } catch (exception: Throwable) {
        AppLogger.error(
            "NewsSectionContentView",
            "onChangeHorizontalPagerScroll error: $exception",
        )
    }
}
