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
import app.theme.ColorPaletteLocals
import com.sg.selsadex.zb.network.core.manager.TaskDispatcher
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.core.ui.widget.holder.DataHandlePlaceholderView
import com.zb.sph.zaobaochina.core.ui.widget.zb.DispatchingLambda
import com.zb.sph.zaobaochina.ui.page.home.HomeStateFactory
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.HistorySearchDisplayMode
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.HistorySearchUiState
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.HistorySearchViewModel
import dimens.LocalDimens

class HistorySearchPageContent2(
    val focusManager: FocusManager,
    val backStack: NavBackStack,
    val viewModel: HistorySearchViewModel,
    val uiState: State<HistorySearchUiState>
) : @Composable (PaddingValues) -> Unit {
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    override fun invoke(innerPadding: PaddingValues) {
        // Padding comes before fillMaxSize so the box fills only the area inside the given insets.
        // Every touch on it is first offered to ClearFocusOnTouch.
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
                .pointerInteropFilter(onTouchEvent = ClearFocusOnTouch(focusManager, 0)),
            contentAlignment = Alignment.TopStart
        ) {
            // Reading uiState.value here makes this block recompose whenever the state changes.
            // Only the SUGGESTION and RESULT modes draw anything.
            when (uiState.value.displayMode) {
                HistorySearchDisplayMode.SUGGESTION -> {
                    val autoSearch = uiState.value.autoSearchKeyword
                    // Suggestions need both a non-empty autoSearchKeyword and at least one
                    // suggestion. Otherwise the box stays blank rather than showing an empty list.
                    if (!autoSearch.isNullOrEmpty() && uiState.value.suggestList.isNotEmpty()) {
                        val callbacks = com.bumptech.glide.e.p(backStack, HomeStateFactory(10))
                        HistorySuggestList(
                            modifier = Modifier.align(Alignment.TopCenter),
                            keyword = uiState.value.autoSearchKeyword,
                            suggestList = uiState.value.suggestList,
                            onSearch = DispatchingLambda(focusManager, 1, viewModel, callbacks)
                        )
                    }
                }

                HistorySearchDisplayMode.RESULT -> {
                    // An empty result fills the box with the no-result placeholder on the palette
                    // background, so nothing of the list shows behind it.
                    if (uiState.value.resultList.isEmpty()) {
                        DataHandlePlaceholderView(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(ColorPaletteLocals.getLocalColorPallet().current.backgroundColor),
                            placeholderIcon = R.drawable.ic_data_search_no_result,
                            placeholderContent = AnnotatedString(stringResource(R.string.history_search_page_none_result)),
                            iconRatio = "H,240:181",
                            iconMarginPercent = LocalDimens.getLocalDimens().current.placeholderIconMargin
                        )
                    } else {
                        // Results are highlighted with searchKeyword, while suggestions use
                        // autoSearchKeyword. The two keywords are read separately.
                        HistoryResultListView(
                            modifier = Modifier.fillMaxSize(),
                            backStack = backStack,
                            resultList = uiState.value.resultList,
                            keyword = uiState.value.searchKeyword,
                            onTrailingClick = TaskDispatcher(
                                viewModel,
                                19
                            )
                        )
                    }
                }
            }
        }
    }
}
