/*
 * Loads all bookmarks through the view model, then requests input focus only when the UI state
 * holds no automatic search keyword.
 */
package com.zb.sph.zaobaochina.ui.page.mine.bookmark

import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.HistorySearchUiState
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.HistorySearchViewModel

internal suspend fun focusOnEmptyKeyword(
    viewModel: HistorySearchViewModel,
    focusRequester: FocusRequester,
    uiState: State<HistorySearchUiState>,
    ) {
    viewModel.loadAllBookmarks()
    val keyword = uiState.value.autoSearchKeyword
    // A null keyword and an empty keyword both count as no keyword.
    if (keyword.isNullOrEmpty()) {
        focusRequester.requestFocus()
    }
}
