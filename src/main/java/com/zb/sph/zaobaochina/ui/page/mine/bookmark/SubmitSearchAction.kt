/*
 * Forwards a search submission to the view model's submitSearch, passing the onSearch callback
 * through unchanged.
 */
package com.zb.sph.zaobaochina.ui.page.mine.bookmark

import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.HistorySearchViewModel

internal fun submitSearchAction(viewModel: HistorySearchViewModel, onSearch: () -> Unit) {
    viewModel.submitSearch(onSearch)
}
