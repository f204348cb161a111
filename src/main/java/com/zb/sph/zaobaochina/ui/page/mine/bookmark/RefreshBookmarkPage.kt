/*
 * Reloads a bookmark page for pull-to-refresh, keeping the indicator on through the load plus a
 * short pause.
 */
package com.zb.sph.zaobaochina.ui.page.mine.bookmark

import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.BookmarkListViewModel
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

internal suspend fun refreshBookmarkPage(
  refreshState: UltraSwipeRefreshState,
  viewModel: BookmarkListViewModel,
  pageIndex: Int,
) {
  // Set before the suspending call so the indicator shows for the whole load.
  refreshState.isRefreshing = true
  viewModel.getBookmarkDataList(pageIndex)
  // keep the refresh indicator visible briefly after loading
  delay(300.milliseconds)
  refreshState.isRefreshing = false
}
