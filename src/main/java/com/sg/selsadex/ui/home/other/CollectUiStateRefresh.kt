/*
 * Watches the refresh flag of the home UI state and, each time it turns true, calls y(true) on the
 * refresh state and asks the view model for a refresh load.
 */
package com.sg.selsadex.ui.home.other

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import com.king.ultraswiperefresh.d
import com.sg.selsadex.vm.home.main.HomeMainUiState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

/*
 * Collect UI state changes that require a refresh of news data
 */
internal suspend fun HomeListFragment.collectUiStateRefresh(
    uiStateDelegate: State<HomeMainUiState>,
    refreshState: d
) {
    snapshotFlow {
        uiStateDelegate.value.refresh
    }.distinctUntilChanged().collectLatest {
        // A change to false does nothing; the callback gets 0, where refreshAfterDelay passes 1
        // and loadMoreAfterDelay passes 2.
        if (it) {
            refreshState.y(true)
            viewModel.loadData(
                isRefresh = true,
                isRemain = false,
                callback = RefreshStateCallback(refreshState, 0)
            )
        }
    }
}
