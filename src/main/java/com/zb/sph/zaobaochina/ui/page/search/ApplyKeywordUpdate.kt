/*
 * Stores the keyword, and whether it came from the word list, in the view model's UI state as a
 * copy with all other fields unchanged.
 */
package com.zb.sph.zaobaochina.ui.page.search

import com.zb.sph.zaobaochina.core.vm.updateUiState
import com.zb.sph.zaobaochina.ui.viewmodel.search.NewsSearchViewModel

fun NewsSearchViewModel.applyKeywordUpdate(keyword: String, submitFromWords: Boolean) {
    updateUiState {
        it.copy(
            searchKeyword = keyword,
            submitKeywordFromWords = submitFromWords
        )
    }
}
