/*
 * Turns pager changes into swipe events. While a drag is active, it only records that a drag
 * happened. Once the drag has ended and the settled page differs from the page where it began, it
 * reports the card, the direction and the one-based position once. The recorded flag and the old
 * page persist between calls, so it depends on being invoked again as the pager state changes.
 */
package com.sg.selsadex.ui.common.widget.news_card.container

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.sg.selsadex.ui.common.widget.news_card.NewsCardEvent.ScrollDirection
import com.sg.elrenix.model.NewsCardInfo

class CarouselSwipeTracker(
    private val pagerState: PagerState,
    private val scrollDirection: MutableState<ScrollDirection?>,
    private val onSwipe: (NewsCardInfo, ScrollDirection?, Int) -> Unit,
    private val dataSource: List<Any>,
    private val realItemCount: Int,
    private val isUserScrolling: State<Boolean>,
    private val isUserScrollRecord: MutableState<Boolean>,
    private val oldPage: MutableIntState,
) {
    operator fun invoke() {
        val currentPage = pagerState.currentPage

        when {
            isUserScrolling.value -> {
                isUserScrollRecord.value = true
            }
            // The record flag is cleared first, so a later page change without a drag, such as
            // auto-scroll, does not report a swipe. Example: a drag from page 5 that settles on
            // page 4 gives Backward and, with 3 real items, position 2.
            isUserScrollRecord.value && oldPage.intValue != currentPage -> {
                isUserScrollRecord.value = false
                scrollDirection.value = if (oldPage.intValue > currentPage)
                    ScrollDirection.Backward else ScrollDirection.Forward
                // The cast is unchecked, so every entry in the data source is expected to be a
                // NewsCardInfo.
                val info = dataSource[currentPage % realItemCount] as NewsCardInfo
                onSwipe(info, scrollDirection.value, currentPage % realItemCount + 1)
            }
        }
        
        // Update current page records only while no drag is active, so the next comparison uses
        // the page where the drag began.
        if (!isUserScrolling.value) {
            oldPage.intValue = currentPage
        }
    }
}
