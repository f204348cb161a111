/*
 * Sets up the search page on entry: it resets the UI state to the word view with an empty keyword
 * and the given hint, then either auto-submits a passed-in keyword or, if the state's keyword is
 * empty, requests input focus.
 */
package com.zb.sph.zaobaochina.ui.page.search

import android.view.View
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import com.zb.sph.zaobaochina.data.news.search.NewsSearchTigger
import com.zb.sph.zaobaochina.ui.viewmodel.search.NewsSearchViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.search.SearchUiState

fun initializeSearchPage(
    viewModel: NewsSearchViewModel,
    initialHintText: String,
    initialKeyword: String?,
    rootView: View,
    focusRequester: FocusRequester,
    uiState: State<SearchUiState>
) {
    with(viewModel) { updateUiState {
        (it as SearchUiState).copy(
            displayMode = NewsSearchDisplayMode.SearchWords,
            searchKeyword = "",
            searchHintText = initialHintText
        )
    } }

    // 是否需要自动搜索（例如通过参数传入关键词）
    if (!initialKeyword.isNullOrEmpty()) {
        viewModel.submitSearch(
            context = rootView.context,
            query = initialKeyword,
            tigger = NewsSearchTigger.Auto
        )

        // 聚焦与搜索内容加载
    } else if (uiState.value.searchKeyword.isNullOrEmpty()) {
        focusRequester.requestFocus()
    }
    // Runs after either branch, whether or not a search was submitted.
    viewModel.loadSearchContent()
}
