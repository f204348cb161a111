/*
 * Watches the pager's current page and hands each distinct change to reportSwipe, which decides
 * whether onSwipe is called. The mutable states isUserScrollRecord, oldPage and scrollDirection
 * carry what reportSwipe needs from one page change to the next, so each call must get the same
 * instances.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.event.ScrollDirection
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun observePageSwipes(
    pagerState: PagerState,
    scrollable: Boolean,
    realItemCount: Int,
    dataSource: List<Any>,
    onSwipe: (NewsCardInfo, ScrollDirection, Int) -> Unit,
    isUserScrolling: State<Boolean>,
    isUserScrollRecord: MutableState<Boolean>,
    oldPage: MutableIntState,
    scrollDirection: MutableState<ScrollDirection>,
) = snapshotFlow { pagerState.currentPage }.distinctUntilChanged().collectLatest {
    // A report runs only when the page number differs from the last one emitted. collectLatest
    // cancels a report that is still running when the next page arrives.
    reportSwipe(
        pageIndex = it,
        scrollable = scrollable,
        realItemCount = realItemCount,
        dataSource = dataSource,
        onSwipe = onSwipe,
        isUserScrolling = isUserScrolling,
        isUserScrollRecord = isUserScrollRecord,
        oldPage = oldPage,
        scrollDirection = scrollDirection
    )
}
