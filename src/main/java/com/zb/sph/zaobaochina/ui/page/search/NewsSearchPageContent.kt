package com.zb.sph.zaobaochina.ui.page.search

import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.core.ui.widget.zb.DispatchingLambda
import com.zb.sph.zaobaochina.ui.page.mine.bookmark.ClearFocusOnTouch
import com.zb.sph.zaobaochina.ui.viewmodel.search.NewsSearchViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.search.SearchUiState

/**
 * Renders the search page body from the current SearchUiState and routes user actions to the view
 * model and the back stack.
 */
internal class NewsSearchPageContent(
    private val focusManager: FocusManager,
    private val viewModel: NewsSearchViewModel,
    private val backStack: NavBackStack<NavKey>,
    private val view: View,
    private val uiState: State<SearchUiState>
) {

    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    operator fun invoke(
        innerPadding: PaddingValues
    ) {
        // The touch handler is attached to the full-size box, so it receives touches anywhere
        // inside the padded content area.
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
                .pointerInteropFilter(
                    onTouchEvent = ClearFocusOnTouch(focusManager, 1)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Reading the state value here subscribes this scope, so any field change in
            // SearchUiState recomposes the whole branch below.
            val state = uiState.value

            // The recommendation list takes priority: while it is visible, displayMode is ignored.
            if (state.isSearchRecommendVisibility) {
                SearchRecommendView(
                    modifier = Modifier.align(Alignment.TopCenter),
                    filterWord = state.autoSearchKeyword,
                    autoCompleteList = state.recommendKeywords,
                    filteredNewsList = state.recommendNewsList,
                    onNewsItemClick = androidx.compose.foundation.contextmenu.m_2(focusManager, 10, viewModel, backStack)
                )
            } else {
                // Only SearchResult shows results; every other display mode falls back to the hot
                // and history word view.
                when (state.displayMode) {
                    NewsSearchDisplayMode.SearchResult -> {
                        SearchResultView(
                            backStack = backStack,
                            searchKeyword = state.searchKeyword,
                            searchRequestId = state.searchRequestId,
                            tabSelectedIndex = state.tabSelectedIndex,
                            onSortChange = viewModel::updateTabSelection,
                            trigger = state.trigger,
                            onSearchResult = viewModel::onSearchResult,
                            searchResultSize = state.searchResultSize
                        )
                    }
                    else -> {
                        // Hot and history callbacks share one class and differ only in mode (0 or
                        // 1); the exposure callbacks differ the same way.
                        SearchWordView(
                            hotWords = state.hotWords,
                            historyWords = state.historyWords,
                            onFreshSearchHistory = { viewModel.fetchSearchHistory() },
                            onHotWordClick = SearchKeywordClickHandler(focusManager, viewModel, 0),
                            onHistoryWordClick = SearchKeywordClickHandler(focusManager, viewModel, 1),
                            onDeleteAllHistory = { viewModel.onClearAllSearchHistory() },
                            onSearchToBackend = DispatchingLambda(viewModel, 6, view, backStack),
                            onHotWordsExposure = SearchExposureCallback(viewModel, uiState, 0),
                            onHistoryExposure = SearchExposureCallback(viewModel, uiState, 1)
                        )
                    }
                }
            }
        }
    }
}
