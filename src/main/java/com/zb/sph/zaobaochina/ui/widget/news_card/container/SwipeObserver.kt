/*
 * Watches pagerState.currentPage and passes each distinct value to handlePageSwipe, which holds
 * all the logic for direction, sentinels and callbacks. oldPage and scrollDirection are state
 * shared with the caller. scrollDirection is also written by autoScrollLoop, so the last writer
 * wins.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.event.ScrollDirection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Suspends until the scope is cancelled. Arguments other than the state holders are captured once.
 */
suspend fun CoroutineScope.observeSwipe(
    pagerState: PagerState,
    scrollable: Boolean,
    displayList: List<Any>,
    realCount: Int,
    onSwipe: (NewsCardInfo, ScrollDirection, Int) -> Unit,
    isUserScrolling: State<Boolean>,
    oldPage: MutableIntState,
    scrollDirection: MutableState<ScrollDirection>,
) {
    // The first emission is the starting page. If oldPage already holds that value, nothing is
    // reported for it.
    snapshotFlow { pagerState.currentPage }
        .distinctUntilChanged()
        .collectLatest { page ->
            handlePageSwipe(
                page = page,
                scrollable = scrollable,
                displayList = displayList,
                realCount = realCount,
                onSwipe = onSwipe,
                isUserScrolling = isUserScrolling,
                oldPage = oldPage,
                scrollDirection = scrollDirection,
            )
        }
}
