package com.zb.sph.zaobaochina.ui.page.mine.bookmark

import com.zb.sph.zaobaochina.core.vm.updateUiState
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.HistorySearchViewModel

internal fun onSearchTextChange(
    viewModel: HistorySearchViewModel,
    value: String,
    autoLoad: Boolean,
) {
    // The keyword and its autoLoad flag are written together in a single state copy.
    viewModel.updateUiState {
        copy(
            searchKeyword = value,
            autoLoadKeyword = autoLoad,
        )
    }
}
