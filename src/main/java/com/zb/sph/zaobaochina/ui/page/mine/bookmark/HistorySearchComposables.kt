/*
 * Builds the history search screen in Compose. HistorySearchPage collects the
 * HistorySearchViewModel state and passes text changes to onSearchTextChange. Searches, suggestion
 * taps and resets become updateUiState calls that apply a HistorySearchReducer built from a
 * keyword and 10 to the current state. HistorySearchTopBar holds the search field and a Cancel
 * action, and reports each action back through the page's lambdas. HistorySuggestList lists
 * tappable suggestions. HistoryResultListView turns matched ArticleDataInfo items into standard
 * news cards whose bookmark callbacks can re-run the search.
 */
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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.res.stringResource
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo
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
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.core.ui.widget.toolbar.applySystemBarConfig
import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.NewsItemInfo
import com.zb.sph.zaobaochina.ui.page.article.news.NavTopBarContent
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.HistorySearchDisplayMode
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.HistorySearchViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.HistorySearchUiState
import androidx.work.impl.utils.StringFieldUpdater as HistorySearchReducer
import com.zb.sph.zaobaochina.ui.widget.news_card.event.BookmarkCallbacks
import dimens.LocalDimens
import kotlinx.coroutines.delay
import app.theme.ColorPaletteLocals
import app.theme.LocalUiUseDarkTheme
import app.util.getStatusBarHeight
import device.isTablet

/**
 * Lays out the matched articles as a lazy list of cards on the palette background. A card action
 * that removes an item calls resetAction, and the caller is then expected to supply a new
 * bookmarks list. That new list rebuilds the cards and the article provider.
 */
@Composable
internal fun HistoryResultListView(
    modifier: Modifier,
    stack: NavBackStack<NavKey>,
    bookmarks: List<ArticleDataInfo>,
    keyword: String?,
    resetAction: () -> Unit
) {
    val state = rememberLazyListState()
    // Keyed on resetAction, so this wrapper stays the same object while the caller passes the same
    // lambda. That keeps the bookmarkCallbacks remember below from being rebuilt on every
    // recomposition.
    val onResetAction = remember(resetAction) { { resetAction() } }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Articles the detail page can page through: the shown results, interactive items left out.
    val articleListProvider = rememberUpdatedState {
        // rememberUpdatedState keeps one State object whose lambda is replaced on each
        // recomposition. The remembered callbacks therefore read the latest bookmarks, not the
        // list captured when they were made.
        val articles = bookmarks.filterNot { it.isInteractiveNews() }
        // The last two flags are false at the ends. For three articles, indexes 0, 1 and 2 give
        // (false, true), (true, true) and (true, false). A single article gives (false, false).
        articles.mapIndexed { index, item ->
            NewsArticleListInfo(item.documentId, item.headline, null, index != 0, index != articles.lastIndex)
        }
    }
    // A deleted card re-runs the search through resetAction; search results have no selection.
    val bookmarkCallbacks: BookmarkCallbacks = remember(stack, onResetAction) {
        BookmarkCallbacks(scope, stack, articleListProvider, { onResetAction() }, { _, _ -> }, context)
    }

    // The remember key is compared by equality, so an equal list reuses the old cards. Each card
    // uses layoutTypeNew "Standard", whatever the article's kind.
    val list = remember(bookmarks) {
        bookmarks.map {
            NewsCardInfo(
                layoutTypeNew = "Standard",
                item = NewsItemInfo(
                    articleData = it,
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
        // The same card list is passed as both of the first two arguments. The item content is
        // built again whenever the LazyColumn content lambda runs.
        val itemContent = BookmarkItemContent(list, list, state, keyword, bookmarkCallbacks)
        // The items have no keys, so they are tracked by position. When a card drops out, every
        // card after it moves up one index.
        items(count = list.size) { index -> with(itemContent) { Content(index) } }
    }
}

/**
 * Owns the view model, the focus and the keyboard, and wires them into the top bar and the body. A
 * search trims the keyword. A reset instead reuses the keyword stored in the state, with null
 * treated as "". Each lambda reads the state of the composition that created it.
 */
@Composable
internal fun HistorySearchPage(stack: NavBackStack<NavKey>) {
    val vm = hiltViewModel<HistorySearchViewModel>()
    // The collected value is cast to HistorySearchUiState, so any other state type would throw a
    // ClassCastException here.
    val state = vm.uiState.collectAsStateWithLifecycle().value as HistorySearchUiState
    val focusManager = LocalFocusManager.current
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val isDarkTheme = LocalUiUseDarkTheme.current

    // Back pops only the top entry of the stack. On an empty stack, removeLastOrNull does nothing
    // and returns null.
    BackHandler {
        stack.removeLastOrNull()
    }

    // Keyed on Unit, so it runs once on entering composition and is not restarted by
    // recomposition. Focus is requested 1000 ms after loadAllBookmarks is called.
    LaunchedEffect(Unit) {
        vm.loadAllBookmarks()
        delay(1000)
        focusRequester.requestFocus()
    }

    // Restarts whenever displayMode changes. If the mode leaves Suggest within 300 ms, the pending
    // keyboard show is cancelled. A null keyboardController shows nothing.
    LaunchedEffect(state.displayMode) {
        when (state.displayMode) {
            HistorySearchDisplayMode.Suggest -> {
                delay(300)
                keyboardController?.show()
            }
            else -> Unit
        }
    }

    applySystemBarConfig(!isDarkTheme, !isDarkTheme)
    // The status bar inset is removed from the content insets because the top bar's own height
    // already includes the status bar.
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
                    // The typed keyword becomes the search keyword; the history is filtered by it.
                    onSearchTextChange(vm, keyword, true)
                    submitSearchAction(vm) {
                        // Focus is cleared only inside the block given to submitSearchAction,
                        // after onSearchTextChange has already received the raw text.
                        manager.clearFocus()
                        // Only the reducer gets the trimmed keyword. For example, "  war " reaches
                        // onSearchTextChange unchanged, but the reducer is built from "war".
                        with(vm) { updateUiState { HistorySearchReducer(keyword.trim(), 10).invoke(it) as HistorySearchUiState } }
                    }
                },
                onClear = { manager ->
                    manager.clearFocus()
                    onSearchTextChange(vm, "", true)
                },
                onTextChange = { value, autoLoad -> onSearchTextChange(vm, value, autoLoad) },
            )
        },
        // Called, not handed on: kotlinc gives a class with a composable function supertype no
        // erased invoke for the Scaffold to call.
        content = { innerPadding -> HistorySearchPageBody(
            focusManager = focusManager,
            backStack = stack,
            // A tapped suggestion becomes the keyword and is searched at once.
            onSearchKeyword = { keyword ->
                onSearchTextChange(vm, keyword, true)
                with(vm) { updateUiState { HistorySearchReducer(keyword.trim(), 10).invoke(it) as HistorySearchUiState } }
            },
            resetAction = {
                // Re-runs the current search, so a card removed meanwhile drops out.
                focusManager.clearFocus()
                val keyword = state.searchKeyword ?: ""
                with(vm) { updateUiState { HistorySearchReducer(keyword, 10).invoke(it) as HistorySearchUiState } }
            },
            uiState = rememberUpdatedState(state),
        )(innerPadding) }
    )
}

/**
 * The bar's height is the theme's topBarHeight plus the status bar height in dp, which leaves room
 * for the bar under the status bar. The focus manager read here is handed to onSearch and onClear,
 * so the page can clear focus from a field it does not own.
 */
@Composable
internal fun HistorySearchTopBar(
    stack: NavBackStack<NavKey>,
    searchKeyword: String?,
    focusRequester: FocusRequester,
    onSearch: (String, FocusManager) -> Unit,
    onClear: (FocusManager) -> Unit,
    onTextChange: (String, Boolean) -> Unit,
) {
    val context: Context = LocalContext.current
    val inspectionMode = LocalInspectionMode.current

    // Without a key, remember computes isTablet once for as long as this bar stays in composition.
    val isTablet = remember { context.isTablet() }
    // The status bar height is converted to dp with the current density. For example, 72 px at
    // density 3 gives 24 dp.
    val statusBarHeight = with(androidx.compose.ui.platform.LocalDensity.current) { context.getStatusBarHeight().toDp() }
    val bookmarkCollectionTopBarHeight = LocalDimens.current.topBarHeight

    val focusManager = LocalFocusManager.current
    CenterAlignedTopAppBar(
        modifier = Modifier
            .fillMaxWidth()
            .height(bookmarkCollectionTopBarHeight + statusBarHeight),
        title = {
            HistorySearchTopBarContent(
                searchKeyword = searchKeyword,
                onSearch = { onSearch(it, focusManager) },
                focusManager = focusManager,
                onTextChange = onTextChange,
                focusRequester = focusRequester,
            )
        },
        navigationIcon = { NavTopBarContent(stack, 1)() },
        actions = {
            // Cancel clears the typed keyword; tablets get the wider page padding after it.
            ZbText(
                text = stringResource(R.string.bookmark_page_btn_cancel),
                modifier = Modifier
                    .clickable { onClear(focusManager) }
                    .padding(
                        start = LocalDimens.current.spacingSmall,
                        end = if (isTablet) LocalDimens.current.pagePadding else LocalDimens.current.spacingMedium,
                    ),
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
 * Lays out each suggestion as a full-width row inside a column that wraps its height, and an empty
 * list gives an empty column. A tap passes the suggestion text unchanged to onSearchKeyword, and
 * the page's handler trims it before searching.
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
        // One row per suggestion; tapping it searches for that text.
        items(count = suggestions.size) { index ->
            ZbText(
                text = suggestions[index],
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onSearchKeyword(suggestions[index]) }
                    .padding(horizontal = LocalDimens.current.pagePadding, vertical = LocalDimens.current.spacingMedium),
            )
        }
    }
}
