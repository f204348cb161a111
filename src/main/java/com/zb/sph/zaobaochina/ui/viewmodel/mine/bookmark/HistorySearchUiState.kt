package com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark

import com.zb.sph.zaobaochina.core.vm.ViewModelMarker
import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo

/**
 * Basic UI state
 *
 * @param searchKeyword User typed keyword after user clicks search button.
 * Set by [HistorySearchViewModel.submitSearch].
 * @param autoSearchKeyword Auto suggested keyword after user input.
 * @param allBookmarks Items loaded from the bookmark store.
 * @param suggestList Suggested items for [autoSearchKeyword] in [allBookmarks].
 * @param resultList Search items associated with [searchKeyword] in [allBookmarks].
 * @param displayMode Current display mode at page.
 */
data class HistorySearchUiState(
    val searchKeyword: String?,
    val autoSearchKeyword: String?,
    val allBookmarks: List<ArticleDataInfo>,
    val suggestList: List<ArticleDataInfo>,
    val resultList: List<ArticleDataInfo>,
    val displayMode: HistorySearchDisplayMode,
) : ViewModelMarker {
    /**
     * Prints the full bookmark, suggestion and result lists, so the output grows with the number
     * of stored bookmarks. The prefix is UIState, not the class name.
     */
    override fun toString(): String =
        "UIState(searchKeyword=$searchKeyword, autoSearchKeyword=$autoSearchKeyword, allBookmarks=$allBookmarks, " +
            "suggestList=$suggestList, resultList=$resultList, displayMode=$displayMode)"
}
