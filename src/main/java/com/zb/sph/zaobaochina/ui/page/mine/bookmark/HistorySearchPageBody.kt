/*
 * Draws the history search page body inside the scaffold padding, choosing by the UI state's
 * display mode between a suggestion list and either search results or a no-result placeholder.
 * Touches anywhere in the box go through ClearFocusOnTouch with the shared focusManager. Picking a
 * suggestion clears focus before the keyword reaches onSearchKeyword. Because uiState is a State,
 * reading its value during composition makes the body follow state changes.
 */
package com.zb.sph.zaobaochina.ui.page.mine.bookmark

import androidx.compose.foundation.background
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import app.theme.ColorPaletteLocals
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.core.ui.widget.holder.DataHandlePlaceHolderView
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.HistorySearchDisplayMode
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.HistorySearchUiState

class HistorySearchPageBody(
    val focusManager: FocusManager,
    val backStack: NavBackStack<NavKey>,
    val onSearchKeyword: (String) -> Unit,
    val resetAction: () -> Unit,
    val uiState: State<HistorySearchUiState>
) : @Composable (PaddingValues) -> Unit {
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    override fun invoke(innerPadding: PaddingValues) {
        // Padding is applied before fillMaxSize, so the box fills only the area left inside the
        // insets.
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
                .pointerInteropFilter(onTouchEvent = ClearFocusOnTouch(focusManager)),
            contentAlignment = Alignment.TopStart
        ) {
            // Reading uiState.value here makes this block recompose whenever the state changes.
            when (uiState.value.displayMode) {
                HistorySearchDisplayMode.Suggest -> {
                    val autoSearch = uiState.value.autoSearchKeyword
                    // In Suggest mode nothing is drawn unless the auto-search keyword is non-empty
                    // and at least one suggestion exists, so a null keyword or an empty list
                    // leaves the box blank.
                    if (!autoSearch.isNullOrEmpty() && uiState.value.suggestList.isNotEmpty()) {
                        // A suggestion with a null headline becomes an empty string, so the list
                        // keeps one entry per suggestion.
                        HistorySuggestList(
                            modifier = Modifier.align(Alignment.TopCenter),
                            searchKeyword = uiState.value.autoSearchKeyword,
                            suggestions = uiState.value.suggestList.map { it.headline.orEmpty() },
                            onSearchKeyword = { keyword ->
                                focusManager.clearFocus()
                                onSearchKeyword(keyword)
                            }
                        )
                    }
                }

                HistorySearchDisplayMode.Result -> {
                    // An empty result list shows the placeholder, which fills the box over the
                    // palette background with the no-result image and text.
                    if (uiState.value.resultList.isEmpty()) {
                        DataHandlePlaceHolderView(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(ColorPaletteLocals.localColorPallet.current.background),
                            imageRes = R.drawable.ic_data_search_no_result,
                            text = AnnotatedString(stringResource(R.string.history_search_page_none_result)),
                            ratioSpec = "H,240:181",
                            textColor = ColorPaletteLocals.localColorPallet.current.textHint,
                        )
                    } else {
                        // The results go to HistoryResultListView with the searched keyword, the
                        // back stack and resetAction, which this class only passes along.
                        HistoryResultListView(
                            modifier = Modifier.fillMaxSize(),
                            stack = backStack,
                            bookmarks = uiState.value.resultList,
                            keyword = uiState.value.searchKeyword,
                            resetAction = resetAction
                        )
                    }
                }
            }
        }
    }
}
