/*
 * Calls y(true) on the refresh state, waits 200 ms, then requests a refresh load whose callback is
 * given the value 1.
 */
package com.sg.selsadex.ui.home.other

import com.king.ultraswiperefresh.d
import kotlinx.coroutines.delay

/*
 * Trigger a refresh after a short delay
 */
internal suspend fun HomeListFragment.refreshAfterDelay(refreshState: d) {
    refreshState.y(true)
    delay(200L)
    viewModel.loadData(
        isRefresh = true,
        isRemain = false,
        callback = RefreshStateCallback(
            refreshState,
            1
        )
    )
}
