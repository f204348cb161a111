/*
 * Renders the body of the news search screen from the current SearchUiState and sends user input
 * back to NewsSearchViewModel. It shows one of three views: the autocomplete recommendation panel
 * while its flag is set, the result view when displayMode is SearchResult, and the hot and history
 * keyword view otherwise. Clicks clear keyboard focus and then call view model methods, which
 * update the state this content redraws from. Result and autocomplete handling receive the shared
 * back stack.
 */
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
import com.zb.sph.zaobaochina.ui.page.mine.bookmark.ClearFocusOnTouch
import com.zb.sph.zaobaochina.data.news.search.NewsSearchKeywordsInfo
import com.zb.sph.zaobaochina.ui.viewmodel.search.NewsSearchViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.search.onAutocompleteItemClick
import com.zb.sph.zaobaochina.ui.viewmodel.search.SearchUiState

/**
 * The class holds no state of its own; reading the State wrapper lets the composable recompose
 * whenever a new SearchUiState is set.
 */
internal class NewsSearchPageContent(
    private val focusManager: FocusManager,
    private val viewModel: NewsSearchViewModel,
    private val backStack: NavBackStack<NavKey>,
    private val view: View,
    private val uiState: State<SearchUiState>
) {

    /**
     * Opt-in is required because pointerInteropFilter is an experimental Compose API.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    operator fun invoke(
        innerPadding: PaddingValues
    ) {
        // Padding comes from the enclosing scaffold. Every raw touch on the box goes to
        // ClearFocusOnTouch along with the focus manager, and its return value decides whether the
        // event is consumed.
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
                .pointerInteropFilter(
                    onTouchEvent = ClearFocusOnTouch(focusManager)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Reading value here subscribes this composition to state changes, and every branch
            // below uses this one snapshot.
            val state = uiState.value

            // The recommendation panel takes priority over displayMode: while it is visible,
            // neither results nor keyword lists are composed.
            if (state.isSearchRecommendVisibility) {
                // Focus is cleared first, then the clicked index and item go to the view model
                // together with the back stack.
                SearchRecommendView(
                    modifier = Modifier.align(Alignment.TopCenter),
                    keyword = state.autoSearchKeyword,
                    recommendKeywords = state.recommendKeywords,
                    recommendNewsList = state.recommendNewsList,
                    onItemClick = { index, item ->
                        focusManager.clearFocus()
                        viewModel.onAutocompleteItemClick(backStack, index, item)
                    },
                )
            } else {
                // Any mode other than SearchResult shows the keyword view. There, a click position
                // outside the list falls back to a NewsSearchKeywordsInfo holding only the clicked
                // keyword; for example, position 5 with three hot words. A new handler is built
                // for each click.
                when (state.displayMode) {
                    NewsSearchDisplayMode.SearchResult -> {
                        // totalCount comes from searchResultSize in the state, and load completion
                        // is reported back through the view model's onSearchResultLoaded.
                        SearchResultView(
                            navBackStack = backStack,
                            urlWord = state.searchKeyword,
                            searchWordId = state.searchRequestId,
                            selectedTabIndex = state.tabSelectedIndex,
                            // A page change is a sort change; it counts as a click only when the
                            // page differs from the selected sort.
                            onPageSelected = { page, _ -> viewModel.onSortChanged(page, page != state.tabSelectedIndex) },
                            newsSearchTigger = state.trigger,
                            // The result list opens the article itself.
                            onSearchResultItemClick = { _, _, _, _ -> },
                            totalCount = state.searchResultSize,
                            onSearchResultLoaded = viewModel::onSearchResultLoaded,
                        )
                    }
                    else -> {
                        // Hot and history clicks share one class and differ only in mode (0 or 1);
                        // the title exposures likewise (SearchResultAction 1 and 0).
                        SearchWordView(
                            hotKeywords = state.hotWords,
                            historyKeywords = state.historyWords,
                            onClearKeywordHistory = { viewModel.clearSearchHistory() },
                            onHotKeywordClick = { keyword, position ->
                                SearchKeywordClickHandler(focusManager, viewModel, 0)
                                    .invoke(position, state.hotWords.getOrNull(position) ?: NewsSearchKeywordsInfo(keyword = keyword))
                            },
                            onHistoryKeywordClick = { keyword, position ->
                                SearchKeywordClickHandler(focusManager, viewModel, 1)
                                    .invoke(position, state.historyWords.getOrNull(position) ?: NewsSearchKeywordsInfo(keyword = keyword))
                            },
                            onKeywordHotVisibilityChange = { },
                            onKeywordHistoryVisibilityChange = { },
                            onHistoryKeywordTitleVisibilityChange = { SearchResultAction(viewModel, uiState, 0).invoke() },
                            onHotKeywordTitleVisibilityChange = { SearchResultAction(viewModel, uiState, 1).invoke() },
                        )
                    }
                }
            }
        }
    }
}
