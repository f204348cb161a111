/*
 * Switches the UI state to the result view and records the submitted search's keyword, sort and
 * trigger; a null sort is stored as 0, and the keyword also becomes the hint text.
 */
package com.zb.sph.zaobaochina.ui.page.search

import com.zb.sph.zaobaochina.core.vm.updateUiState
import com.zb.sph.zaobaochina.data.news.search.NewsSearchTigger
import com.zb.sph.zaobaochina.ui.viewmodel.search.NewsSearchViewModel

fun NewsSearchViewModel.applySearchResult(
    keyword: String,
    trigger: NewsSearchTigger,
    sort: Int?,
    page: Int
) {
    updateUiState {
        it.copy(
            displayMode = NewsSearchDisplayMode.SearchResult,
            pageSubmitWithKeyword = keyword,
            pageSubmitWithSort = sort ?: 0,
            pageSubmitWithTrigger = trigger,
            searchHintText = keyword
        )
    }
}
