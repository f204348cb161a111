/*
 * Hosts the home screen's horizontal pager and reports each change of the current page to the view
 * model. Every page is drawn through one remembered HomePagerContent. Theme, night-mode, menu and
 * search flags are held here as remembered state and passed into that content, so they survive
 * recomposition but are seeded from the composition locals only once. User scrolling is disabled,
 * so only code moves between pages.
 */
package com.zb.sph.zaobaochina.ui.page.home

import android.content.Context
import android.graphics.RectF
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import app.theme.LocalUiUseDarkTheme
import com.zb.sph.zaobaochina.app.manager.LocalUiThemeMode
import androidx.compose.ui.Modifier
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.sg.selsadex.zb.common.compose.testTagId
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeUiState
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeMainViewModel

@Composable
fun HomeMainPagerContent(
    innerPadding: PaddingValues,
    pagerState: PagerState,
    viewModel: HomeMainViewModel,
    showBottomBar: Boolean,
    tabIndex: Int,
    backStack: NavBackStack<NavKey>,
    homeState: State<HomeUiState>,
    refreshFlag: MutableState<Boolean>,
    pageIndexState: MutableIntState,
    mineGuideVisible: MutableState<Boolean>,
    mineGuideBounds: MutableState<RectF?>,
    context: Context,
    homeGuideVisible: MutableState<Boolean>,
    homeGuideBounds: MutableState<RectF?>,
) {
    // Keyed on currentPage, so the effect restarts and reports the new index on every page change,
    // with null as the second argument.
    LaunchedEffect(pagerState.currentPage) {
        viewModel.notifyColumnMenuIndex(pagerState.currentPage, null)
    }
    // The shown page is Home's mainTabIndex (the guides and page tracking read it).
    LaunchedEffect(pagerState) { snapshotFlow { pagerState.currentPage }.collect(HomeTabIndexCollector(viewModel)) }
    val savedThemeMode = LocalUiThemeMode.current
    val savedNightMode = LocalUiUseDarkTheme.current
    // Seeded from the saved theme mode on first composition only. A later change to the local
    // rebuilds pageContent but does not reset this state.
    val themeModeState = remember { mutableIntStateOf(savedThemeMode) }
    val nightModeState = remember { mutableStateOf(savedNightMode) }
    val mineEnabledState = remember { mutableStateOf(false) }
    val contextMenuState = remember { mutableStateOf(false) }
    val searchEnabledState = remember { mutableStateOf(false) }
    val searchMenuState = remember { mutableStateOf(false) }
    // Rebuilt only when one of these keys changes. The flag states and guide bounds are not keys
    // because they are passed as stable state holders. The pager calls the result with its
    // PagerScope and the page index.
    val pageContent = remember(pagerState, homeState, backStack, viewModel, savedThemeMode, savedNightMode) {
        HomePagerContent(
            savedThemeMode, context, pagerState, themeModeState, nightModeState, mineEnabledState,
            contextMenuState, searchEnabledState, searchMenuState, homeState, backStack, viewModel, savedNightMode, homeGuideBounds, mineGuideBounds,
        )
    }
    // 页面只能通过代码切换，不响应手势滑动
    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .testTagId("pager_for_main")
            .padding(innerPadding)
            .fillMaxSize(),
        userScrollEnabled = false,
    ) { page ->
        pageContent(this, page)
    }
}
