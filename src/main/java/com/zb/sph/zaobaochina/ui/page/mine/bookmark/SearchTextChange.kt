package com.zb.sph.zaobaochina.ui.page.mine.bookmark

import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.HistorySearchDisplayMode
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
            ).let {
                if (!autoLoad) return@let it
                // Typing shows the titles that contain the text as suggestions; blank text shows none.
                val keyword = value.trim()
                it.copy(
                    suggestList = if (keyword.isEmpty()) emptyList() else it.allBookmarks.filter { item ->
                        item.headline?.contains(keyword, ignoreCase = true) == true
                    },
                    displayMode = HistorySearchDisplayMode.Suggest,
                )
            }
        }
    }
}
