/*
 * Turns the pager's settled page into a flow with snapshotFlow and reports each new value to
 * onTabSelectedIndexChanged with false as its second argument. Pages passed mid-swipe are not
 * reported, distinctUntilChanged drops repeats, and the call suspends while it collects.
 */
package com.zb.sph.zaobaochina.ui.page.search

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun CoroutineScope.observeTabSelection(
    pagerState: PagerState,
    onTabSelectedIndexChanged: (Int, Boolean) -> Unit,
) {
    // Pager页面变化时派发Tab选中索引（不平滑滚动）
    snapshotFlow { pagerState.settledPage }
        .distinctUntilChanged()
        .collectLatest { index -> onTabSelectedIndexChanged(index, false) }
}
