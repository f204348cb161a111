/*
 * Restarts the auto-scroll loop each time canAutoScroll changes. collectLatest cancels the running
 * loop before starting the next one, so false ends scrolling at once, and true starts it again
 * after a full interval.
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

/** 自动滚动观察器。 */
suspend fun CoroutineScope.observeAutoScroll(
    canAutoScroll: State<Boolean>,
    pageAutoScrollMs: Long,
    pagerState: PagerState,
    realCount: Int,
    scrollable: Boolean,
    scrollDirection: MutableState<ScrollDirection>,
) {
    // Suspends until the scope is cancelled. The other arguments are captured once, so a new
    // realCount or scrollable needs a new call.
    snapshotFlow { canAutoScroll.value }
        .distinctUntilChanged()
        .collectLatest { enabled ->
            autoScrollLoop(
                enabled, pageAutoScrollMs, pagerState,
                realCount, scrollable, scrollDirection,
            )
        }
}
