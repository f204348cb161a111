/*
 * Suspends while the pager animates to the next page index. That index is not wrapped by the real
 * item count.
 */
package com.sg.selsadex.ui.common.widget.news_card.container

import androidx.compose.foundation.pager.PagerState

class CarouselScrollToNextPage(
    private val pagerState: PagerState,
) {
    suspend operator fun invoke() {
        val nextPage = pagerState.currentPage + 1
        pagerState.animateScrollToPage(nextPage)
    }
}
