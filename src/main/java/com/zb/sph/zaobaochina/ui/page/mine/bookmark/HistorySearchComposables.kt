package com.zb.sph.zaobaochina.ui.page.mine.bookmark

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.runtime.NavBackStack
import com.zb.sph.zaobaochina.core.ui.widget.toolbar.SystemBarConfigDefault
import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.NewsItemInfo
import com.zb.sph.zaobaochina.ui.page.article.news.NavTopBarContent
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.HistorySearchAction
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.HistorySearchDisplayMode
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.HistorySearchViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.UiActionContext
import com.zb.sph.zaobaochina.ui.widget.news_card.event.BookmarkCallbacks
import dimens.LocalDimens
import kotlinx.coroutines.delay
import app.theme.ColorPaletteLocals
import app.theme.LocalUiUseDarkTheme
import util.getStatusBarHeight
import util.isTablet

/**
 * Shows the search results as bookmark cards. Card actions get callbacks built from the back stack
 * and resetAction.
 */
@Composable
internal fun HistoryResultListView(
    modifier: Modifier,
    stack: NavBackStack,
    bookmarks: List<ArticleDataInfo>,
    keyword: String?,
    resetAction: () -> Unit
) {
    val state = rememberLazyListState()
    // The wrapper is rebuilt only when a different resetAction instance is passed in.
    val onResetAction = remember(resetAction) { { resetAction() } }
    val bookmarkCallbacks: BookmarkCallbacks = com.bumptech.glide.p(stack, onResetAction)

    // Cards are rebuilt only when bookmarks changes by equality. Every bookmark becomes a
    // "Standard" card, and an empty list gives an empty column.
    val list = remember(bookmarks) {
        bookmarks.map {
            NewsCardInfo(
                type = "Standard",
                newItem = NewsItemInfo(
                    articleDataInfo = it,
                )
            )
        }
    }

    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .background(ColorPaletteLocals.localColorPallet.current.background),
        state = state,
        contentPadding = PaddingValues(0.dp),
    ) {
        bookmarkLazyListContent(
            newsList = list,
            state = state,
            keyword = keyword,
            bookmarkCallbacks = bookmarkCallbacks,
        )
    }
}

/**
 * Search page over the user's history. The keyword, display mode and result list come from the
 * view model state, and every user action goes through reduceUi.
 */
@Composable
internal fun HistorySearchPage(stack: NavBackStack) {
    val vm = hiltViewModel<HistorySearchViewModel>()
    val state by vm.uiState.collectAsStateWithLifecycle()
    val focusManager = LocalFocusManager.current
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val isDarkTheme = LocalUiUseDarkTheme.current

    // Back pops the top entry of the stack. On an empty stack, removeLastOrNull does nothing
    // instead of throwing.
    BackHandler {
        stack.removeLastOrNull()
    }

    // Keyed on Unit, so this runs once each time the page enters composition. Focus is requested
    // 1000 ms after the keyword is applied; leaving the page before then cancels the effect, so
    // focus is never requested.
    LaunchedEffect(Unit) {
        vm.reduceUi(Unit, HistorySearchAction.ApplySearchKeyword)
        delay(1000)
        focusRequester.requestFocus()
    }

    // Restarts whenever displayMode changes. The keyboard is shown only if the mode stays
    // Suggestions for the full 300 ms, because a change within that window cancels the pending
    // show. With no keyboard controller, nothing happens.
    LaunchedEffect(state.displayMode) {
        when (state.displayMode) {
            HistorySearchDisplayMode.Suggestions -> {
                delay(300)
                keyboardController?.show()
            }
            else -> Unit
        }
    }

    SystemBarConfigDefault(!isDarkTheme, !isDarkTheme)
    // Status bar insets are left out of the content because the top bar's height already includes
    // the status bar height. Otherwise the list would be pushed down twice.
    Scaffold(
        contentWindowInsets = ScaffoldDefaults.contentWindowInsets
            .exclude(WindowInsets.statusBars),
        containerColor = ColorPaletteLocals.localColorPallet.current.background,
        topBar = {
            HistorySearchTopBar(
                stack = stack,
                searchKeyword = state.searchKeyword,
                focusRequester = focusRequester,
                onSearch = { keyword, manager ->
                    val context = UiActionContext(manager)
                    vm.reduceUi(
                        context = context,
                        action = HistorySearchAction.Search(
                            keyword
                        ))
                },
                onClear = { manager ->
                    val context = UiActionContext(manager)
                    vm.reduceUi(context, HistorySearchAction.ClearSearch)
                },
            )
        },
        content = { contentPadding ->
            HistoryResultListView(
                modifier = Modifier.padding(contentPadding),
                stack = stack,
                bookmarks = state.resultList,
                keyword = state.searchKeyword,
                resetAction = {
                    val context = UiActionContext(focusManager)
                    vm.reduceUi(context, HistorySearchAction.ApplySearchKeyword)
                },
            )
        }
    )
}

/**
 * Top bar with the search field, the back navigation icon and the clear actions. Each callback
 * receives the focus manager so the view model can act on focus.
 */
@Composable
internal fun HistorySearchTopBar(
    stack: NavBackStack,
    searchKeyword: String?,
    focusRequester: FocusRequester,
    onSearch: (String, FocusManager) -> Unit,
    onClear: (FocusManager) -> Unit,
) {
    val context: Context = LocalContext.current
    val inspectionMode = LocalInspectionMode.current

    // Evaluated once and kept for as long as this bar stays in composition.
    val isTablet = remember { context.isTablet() }
    val statusBarHeight = com.bumptech.glide.i(getStatusBarHeight(context))
    val bookmarkCollectionTopBarHeight = LocalDimens.current.topBarHeight

    val focusManager = LocalFocusManager.current
    // The bar's height is the theme's top bar height plus the status bar height, so the bar's own
    // area extends under the status bar.
    CenterAlignedTopAppBar(
        modifier = Modifier
            .fillMaxWidth()
            .height(bookmarkCollectionTopBarHeight + statusBarHeight),
        title = {
            HistorySearchTopBarContent(
                searchKeyword = searchKeyword,
                onClear = onClear,
                focusManager = focusManager,
                onSearch = onSearch,
                focusRequester = focusRequester,
            )
        },
        navigationIcon = { NavTopBarContent(stack = stack) },
        actions = {
            HistorySearchTopBarActions(
                onClear = onClear,
                focusManager = focusManager,
                isTablet = isTablet
            )
        },
        // System insets are not available in previews, so the status bar height is applied directly
        windowInsets = if (inspectionMode) {
            WindowInsets(top = statusBarHeight)
        } else {
            TopAppBarDefaults.windowInsets
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = ColorPaletteLocals.localColorPallet.current.background
        )
    )
}
/**
 * Vertical list of suggestions. Each one is handed to onSearchKeyword, with searchKeyword passed
 * along to the item builder.
 */
@Composable
internal fun HistorySuggestList(
    modifier: Modifier,
    searchKeyword: String?,
    suggestions: List<String>,
    onSearchKeyword: (String) -> Unit,
) {
    LazyColumn(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(ColorPaletteLocals.localColorPallet.current.background)
    ) {
        historySuggestItems(suggestions, searchKeyword, onSearchKeyword)
    }
}
