/*
 * Mirrors the pager's current page into the shared tab index through setTabIndex, skipping
 * repeated values; the call suspends until its coroutine is cancelled.
 */
package com.zb.sph.zaobaochina.ui.page.home

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun collectTabIndex(pagerState: PagerState, selectedTabIndex: MutableIntState) {
    snapshotFlow { pagerState.currentPage }
        .distinctUntilChanged()
        .collectLatest { pageIndex ->
            setTabIndex(selectedTabIndex, pageIndex)
        }
}
