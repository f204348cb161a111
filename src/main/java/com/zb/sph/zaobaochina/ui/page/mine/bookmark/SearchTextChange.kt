package com.zb.sph.zaobaochina.ui.page.mine.bookmark

import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.HistorySearchUiState
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.HistorySearchViewModel

internal fun onSearchTextChange(
    viewModel: HistorySearchViewModel,
    value: String,
    autoLoad: Boolean,
) {
    // The keyword is written; with autoLoad it also becomes the keyword searched automatically.
    with(viewModel) {
        viewModel.updateUiState { state ->
            (state as HistorySearchUiState).copy(
                searchKeyword = value,
                autoSearchKeyword = if (autoLoad) value else state.autoSearchKeyword,
            )
        }
    }
}
