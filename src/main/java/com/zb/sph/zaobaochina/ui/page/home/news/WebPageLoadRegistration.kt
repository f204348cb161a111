package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.runtime.State
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.zb.sph.zaobaochina.ui.viewmodel.home.WebContentViewModel

internal suspend fun registerPageLoadFinished(
    viewModel: WebContentViewModel,
    refreshState: State<UltraSwipeRefreshState>
) {
    // Registers the page-load-finished callback with the refresh state bound into it.
    // A finished page load ends the pull-to-refresh indicator.
    viewModel.onPageLoadFinished = { _, _ -> refreshState.value.isRefreshing = false }
}
