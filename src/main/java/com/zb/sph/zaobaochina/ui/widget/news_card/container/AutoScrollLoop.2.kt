/*
 * Moves the pager forward one page at a fixed interval until the coroutine is cancelled, waiting
 * one full interval before the first move. A non-looping pager animates back to page 0 after its
 * last real page. A looping pager steps plainly onto the next page, including the tail sentinel,
 * which scrollWrapOnEdge then jumps back from.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import com.zb.sph.zaobaochina.ui.widget.news_card.event.ScrollDirection
import com.zb.sph.zaobaochina.utils.view.safeAnimateScrollToPage
import com.zb.sph.zaobaochina.utils.view.safeScrollToPage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.time.Duration.Companion.milliseconds

/** 自动滚动循环。 */
suspend fun CoroutineScope.autoScrollLoop(
    canAutoScroll: Boolean,
    pageAutoScrollMs: Long,
    pagerState: PagerState,
    realCount: Int,
    scrollable: Boolean,
    scrollDirection: MutableState<ScrollDirection>,
) {
    if (!canAutoScroll) return
    if (!isActive) return

    delay(pageAutoScrollMs.milliseconds)

    while (true) {
        // With one page or none, no move is made, but the loop still waits and checks again each
        // interval.
        if (pagerState.pageCount > 1) {
            val nextPage = pagerState.currentPage + 1
            // handlePageSwipe replaces this with Forward or Backward when it reports the page
            // change.
            scrollDirection.value = ScrollDirection.Auto
            // Example: realCount 3, not scrollable, currentPage 2 gives nextPage 3, which is at
            // least 3, so the pager animates to 0.
            if (
                nextPage >= realCount &&
                scrollable.not()
            ) safeAnimateScrollToPage(pagerState, 0)
            else safeScrollToPage(pagerState, nextPage, "TransientBannerView<T>::1")
        }
        if (!isActive) return
        delay(pageAutoScrollMs.milliseconds)
    }
}
