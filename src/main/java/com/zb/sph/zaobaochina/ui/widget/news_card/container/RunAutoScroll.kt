/*
 * Restarts autoScrollLoop whenever canAutoScroll changes value. collectLatest cancels the running
 * loop when a new value arrives. Turning the flag off therefore stops scrolling, and turning it
 * back on starts a fresh loop that waits a full interval before its first move.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import com.zb.sph.zaobaochina.ui.widget.news_card.event.ScrollDirection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun CoroutineScope.runAutoScroll(
    canAutoScroll: State<Boolean>,
    pageAutoScrollMs: Long,
    pagerState: PagerState,
    realItemCount: Int,
    scrollable: Boolean,
    scrollDirection: MutableState<ScrollDirection>
) = snapshotFlow { canAutoScroll.value }.distinctUntilChanged().collectLatest {
    autoScrollLoop(
        canScroll = it,
        pageAutoScrollMs = pageAutoScrollMs,
        pagerState = pagerState,
        realItemCount = realItemCount,
        scrollable = scrollable,
        scrollDirection = scrollDirection
    )
}
