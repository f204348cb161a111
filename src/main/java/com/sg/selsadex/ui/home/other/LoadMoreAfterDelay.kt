/*
 * Calls w(true) on the refresh state, waits 200 ms, then requests a non-refresh load whose
 * callback is given the value 2.
 */
package com.sg.selsadex.ui.home.other

import com.king.ultraswiperefresh.d
import kotlinx.coroutines.delay

/*
 * Trigger a load-more request after a delay
 */
internal suspend fun HomeListFragment.loadMoreAfterDelay(refreshState: d) {
    refreshState.w(true)
    delay(200L)
    viewModel.loadData(
        isRefresh = false,
        isRemain = false,
        callback = RefreshStateCallback(
            refreshState,
            2
        )
    )
}
