/*
 * Builds the news search screen in Compose. NewsSearchPage gets a NewsSearchViewModel, collects
 * its UI state and passes it into a Scaffold, with AppTopBar as the top bar and
 * NewsSearchPageContent as the body. Text edits in the top bar go to viewModel.onQueryChanged, and
 * the search action clears focus and then submits the current autoSearchKeyword. One
 * FocusRequester is created in the page and shared by the top bar and the one-time initialization,
 * so both act on the same field. SearchRecommendView shows autocomplete articles in a LazyColumn.
 */
package com.zb.sph.zaobaochina.ui.page.search

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.core.compose.pxToDp
import com.zb.sph.zaobaochina.core.ui.widget.toolbar.applySystemBarConfig
import com.zb.sph.zaobaochina.ui.page.article.news.NavTopBarContent
import com.zb.sph.zaobaochina.data.news.search.NewsSearchAutoCompleteInfo
import com.zb.sph.zaobaochina.data.news.search.NewsSearchTigger
import com.zb.sph.zaobaochina.ui.viewmodel.search.NewsSearchViewModel
import dimens.LocalDimens
import app.theme.ColorPaletteLocals
import app.theme.DarkThemeLocals
import app.util.ContextUtils
import app.util.DeviceUtils

/**
 * The bar is as tall as the theme's topBarHeight plus the status bar height, converted from
 * pixels. For example, 56dp plus 24dp gives 80dp, so the title, back button and actions stay below
 * the status bar.
 */
@Composable
fun AppTopBar(
    backStack: NavBackStack<NavKey>,
    initialQuery: String?,
    placeholder: String?,
    onQueryChanged: (String, Boolean) -> Unit,
    onSearchAction: () -> Unit,
    focusRequester: FocusRequester,
) {
    val context = LocalContext.current
    val isInEditMode = LocalInspectionMode.current
    // Not keyed on context, so the tablet check runs once while this bar stays in composition.
    val isTablet = remember { DeviceUtils.isTablet(context) }
    val statusBarHeight = pxToDp(ContextUtils.getStatusBarHeight(context))
    val topBarHeight: Dp = LocalDimens.current.topBarHeight
    val root = topBarHeight + statusBarHeight
    CenterAlignedTopAppBar(
        title = {
            SearchTopBarContent(initialQuery, onSearchAction, onQueryChanged, focusRequester, placeholder.orEmpty())
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(root),
        navigationIcon = {
            NavTopBarContent(backStack, 1)()
        },
        actions = {
            SearchTopBarActions(onSearchAction, isTablet)
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = ColorPaletteLocals.current.background,
        ),
        windowInsets = run {
            // Inspection mode has no real system insets, so the top inset is built from the
            // measured status bar height instead.
            if (!isInEditMode) TopAppBarDefaults.windowInsets
            else WindowInsets(top = statusBarHeight)
        },
    )
}

/**
 * The route can pass two values: keyword is the hint text shown in the empty field, and
 * initialQuery is a word to search for straight away. When keyword is null, the hint comes from
 * the view model's editorHintProvider.
 */
@Composable
fun NewsSearchPage(
    backStack: NavBackStack<NavKey>,
    initialQuery: String?,
    keyword: String?,
) {
    val manager = LocalFocusManager.current
    val isDarkTheme = DarkThemeLocals.current
    val view = LocalView.current
    val viewModel = hiltViewModel<NewsSearchViewModel>()
    val uiState = viewModel.getUiState().collectAsStateWithLifecycle()
    val context = LocalContext.current
    val focusRequester = remember { FocusRequester() }
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    // Remembered per backStack so BackHandler gets the same lambda across recompositions.
    // removeLastOrNull pops the top entry and does nothing on an empty stack.
    val findTopBarExpand: () -> Unit = remember(backStack) {
        { backStack.removeLastOrNull() }
    }
    BackHandler(
        onBack = findTopBarExpand,
    )
    // Keyed on Unit, so the search is set up once when the page enters composition and not again
    // on recomposition.
    // keyword is the route's hint text and initialQuery its search word, submitted at once when
    // given.
    LaunchedEffect(Unit) {
        initializeSearchPage(
            viewModel,
            keyword ?: viewModel.editorHintProvider().invoke(),
            initialQuery,
            view,
            focusRequester,
            uiState,
        )
    }
    LifecycleResumeEffect(Unit) {
        // Reloads the search history (SearchEffectHandler kind 0).
        SearchEffectHandler(viewModel, 0).invoke(this) as LifecyclePauseOrDisposeEffectResult
    }
    // Also runs on first composition, so the keyboard is hidden at start and again after every
    // displayMode change.
    LaunchedEffect(uiState.value.displayMode) {
        softwareKeyboardController?.hide()
    }
    val isLightTheme = !isDarkTheme
    // Both flags get the same value, which is true only when the dark theme is off.
    applySystemBarConfig(
        isLightTheme,
        isLightTheme,
    )
    // Leaves the status bar out of the content insets, because the top bar already adds the status
    // bar height itself.
    val defaultWindowInsets = ScaffoldDefaults.contentWindowInsets.exclude(
        WindowInsets.statusBars,
    )
    Scaffold(
        topBar = {
            AppTopBar(
                backStack,
                uiState.value.autoSearchKeyword,
                uiState.value.searchHintText ?: keyword,
                { query, isAutoSearch -> viewModel.onQueryChanged(query, isAutoSearch) },
                {
                    // Focus is cleared before the search is submitted, so the text field no longer
                    // holds focus when results arrive.
                    manager.clearFocus()
                    // uiState.value is read when the action fires, so the keyword submitted is the
                    // current one, not the one from the last composition.
                    viewModel.submitSearch(context, uiState.value.autoSearchKeyword, NewsSearchTigger.Input)
                },
                focusRequester,
            )
        },
        containerColor = ColorPaletteLocals.current.background,
        contentWindowInsets = defaultWindowInsets,
        content = { innerPadding ->
            NewsSearchPageContent(manager, viewModel, backStack, view, uiState)(innerPadding)
        },
    )
}

@Composable
fun SearchRecommendView(
    modifier: Modifier,
    keyword: String?,
    recommendKeywords: List<String>?,
    recommendNewsList: List<NewsSearchAutoCompleteInfo>?,
    onItemClick: (Int, NewsSearchAutoCompleteInfo) -> Unit,
) {
    // The caller's modifier is applied first, then full width, content height and the theme
    // background. The keyword parameter is not passed on to the rows.
    LazyColumn(modifier = modifier.then(Modifier.fillMaxWidth().wrapContentHeight()).background(color = ColorPaletteLocals.current.background), content = { searchRecommendItems(recommendNewsList, recommendKeywords, onItemClick) })
}

/** One suggestion row per autocomplete article, its search words highlighted. */
private fun LazyListScope.searchRecommendItems(
    recommendNewsList: List<NewsSearchAutoCompleteInfo>?,
    recommendKeywords: List<String>?,
    onItemClick: (Int, NewsSearchAutoCompleteInfo) -> Unit,
) {
    // Null lists become empty ones, so missing data shows zero rows instead of failing.
    val list = recommendNewsList.orEmpty()
    val row = SearchSuggestionItem(list, recommendKeywords.orEmpty(), onItemClick)
    // The row count equals the number of articles; the keyword list only feeds each row. With a
    // null key, rows are identified by position.
    items(count = list.size, key = null, contentType = ListItemGetter(list)) { index -> row(this, index) }
}
