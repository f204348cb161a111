/*
 * Starts edge wrapping only for a looping list, and sends each distinct current page to
 * scrollWrapOnEdge.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun CoroutineScope.observeWrapOnEdge(
    scrollable: Boolean,
    displayList: List<Any>,
    pagerState: PagerState,
    realCount: Int,
) {
    // This is the same scrollable and size-above-two test used by scrollToIndex and
    // handlePageSwipe to decide whether sentinel pages exist.
    if (
        !scrollable ||
        displayList.size <= 2
    ) return

    // collectLatest drops a wrap jump that has not finished when a newer page arrives.
    snapshotFlow { pagerState.currentPage }
        .distinctUntilChanged()
        .collectLatest { page ->
            scrollWrapOnEdge(
                page, pagerState, realCount, displayList,
            )
        }
}
