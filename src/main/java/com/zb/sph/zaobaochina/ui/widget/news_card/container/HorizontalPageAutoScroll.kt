/*
 * Performs one auto-advance step for a horizontal pager: after the interval it scrolls to the next
 * page, wrapping from the last page to page 0.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zb.sph.zaobaochina.utils.view.safeScrollToPage
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

internal suspend fun autoScrollPage(
    isAutoScrolling: MutableState<Boolean>,
    pageAutoScrollMs: Long,
    pagerState: PagerState,
    isUserScrolling: State<Boolean>
) {
    if (isUserScrolling.value) return
    if (!isAutoScrolling.value) return
    if (pageAutoScrollMs <= 0L) return
    delay(pageAutoScrollMs.milliseconds)
    val safePageCount = pagerState.pageCount
    // With 5 pages, page 4 gives (4 + 1) % 5 = 0, which wraps back to the first page.
    val nextPage = (pagerState.currentPage + 1) % safePageCount
    pagerState.safeScrollToPage(nextPage, "HorizontalPageView<T>::1")
}
