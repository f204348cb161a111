/*
 * Lays out the home screen as a Scaffold, with a bottom navigation bar that scrolls the shared
 * pager and the pager content from HomeMainPagerContent. On top of these sit the home and mine
 * user-guide overlays and the in-app message dialog. Outside preview mode it registers a
 * background-state receiver. An upgrade receiver's result, together with the feedback flag from
 * global config, decides the bottom-bar badge. Guide visibility is worked out here from the stored
 * shown flags and the current tab, while the pager content fills in the guide bounds, and an
 * overlay appears only once both are set.
 */
package com.zb.sph.zaobaochina.ui.page.home

import android.app.Activity
import android.content.Context
import android.graphics.RectF
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.navigation3.runtime.NavBackStack
import com.zb.sph.zaobaochina.app.config.LocalAppGlobalConfig
import com.zb.sph.zaobaochina.core.receiver.registerAppRunningInBackgroundReceiver
import com.zb.sph.zaobaochina.core.receiver.registerAppUpgradeVersionCheckReceiver
import com.zb.sph.zaobaochina.core.receiver.sendNewsListRefreshCommand
import com.zb.sph.zaobaochina.ui.page.iam.IamDialogView
import com.zb.sph.zaobaochina.data.news.list.isMinePage
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeUiState
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeMainViewModel
import com.zb.sph.zaobaochina.ui.widget.guide_view.HomeMineUserGuideView
import com.zb.sph.zaobaochina.ui.widget.guide_view.HomeNaviUserGuideView
import androidx.compose.runtime.collectAsState
import androidx.navigation3.runtime.NavKey
import kotlinx.coroutines.launch
import app.theme.ThemeColors
import dimens.LocalDimens
import kotlinx.coroutines.CoroutineScope

/**
 * The pager, coroutine scope and several mutable states come from the caller, so the page list and
 * scroll position are owned outside this function and shared with it.
 */
@Composable
fun HomeMainPageContent(
    activity: Activity,
    viewModel: HomeMainViewModel,
    colors: ThemeColors,
    homeState: State<HomeUiState>,
    context: Context,
    refreshFlag: MutableState<Boolean>,
    guideState: MutableState<RectF?>,
    pagerState: PagerState,
    coroutineScope: CoroutineScope,
    selectedState: State<Boolean>,
    showBottomBar: Boolean,
    tabIndex: Int,
    backStack: NavBackStack<NavKey>,
    pageIndexState: MutableIntState,
) {
    DisposableEffect(Unit) { ActivityDisposer(activity) }
    // Skipped under LocalInspectionMode, so previews register no receiver here.
    if (!LocalInspectionMode.current) {
        val globalConfig = LocalAppGlobalConfig.current
        // Starts at 0, survives recomposition, and is handed to HomeNavigationAction as a mutable
        // holder it can read and write.
        val lastNewsColumnId = remember {
            mutableLongStateOf(0)
        }
        // 注册广播监听
        registerAppRunningInBackgroundReceiver(
            remember(globalConfig, viewModel) {
                // Remembered per globalConfig and viewModel, so recomposition passes the same
                // callback object rather than a new one; the unchecked cast is what lets it be
                // passed where a Boolean callback is expected.
                @Suppress("UNCHECKED_CAST")
                (HomeNavigationAction(globalConfig, 1, viewModel, lastNewsColumnId) as (Boolean) -> Unit)
            },
        )
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.pageBackground)
    ) {
        val globalConfig = LocalAppGlobalConfig.current
        val mineGuideBounds = remember { mutableStateOf<RectF?>(null) }
        // 未展示过"我的"引导且当前页为"我的"栏目时显示引导
        val mineGuideVisible = remember(
            globalConfig,
            homeState.value.mainTabIndex,
            homeState.value.bottomNavColumnInfos,
        ) {
            // Example: if the mine column is at index 3 of bottomNavColumnInfos, mainTabIndex is 3
            // and the flag is unset, this starts true. If no column matches, indexOfFirst gives
            // -1, so it stays false for any non-negative tab index.
            mutableStateOf(
                !globalConfig.config.get(false, "app_mine_user_guide_shown") &&
                    homeState.value.bottomNavColumnInfos.indexOfFirst { it.isMinePage } == homeState.value.mainTabIndex
            )
        }
        val homeGuideBounds = remember { mutableStateOf<RectF?>(null) }
        // 未展示过首页引导且当前页为首页栏目时显示引导
        val homeGuideVisible = remember(
            globalConfig,
            homeState.value.mainTabIndex,
            homeState.value.bottomNavColumnInfos,
        ) {
            // Same rule as the mine guide, but the home column is the first one whose isHome
            // equals 1. The remember keys recompute it whenever the tab or the column list
            // changes.
            mutableStateOf(
                !globalConfig.config.get(false, "app_home_user_guide_shown") &&
                    homeState.value.bottomNavColumnInfos.indexOfFirst { it.isHome == 1 } == homeState.value.mainTabIndex
            )
        }
        // Reruns whenever refreshFlag flips or new deep-link data arrives, so toggling refreshFlag
        // handles the same command data a second time.
        LaunchedEffect(
            refreshFlag.value,
            homeState.value.deeplinkCmdData,
        ) {
            viewModel.handleDeepLinkCommandData(coroutineScope, pagerState, homeState.value.deeplinkCmdData, false)
        }
        val hasNewFeedback = globalConfig.getHasNewFeedbackMsgFlowValue().collectAsState()
        val hasNewVersion = remember { mutableStateOf(false) }
        // A null payload counts as no new version and sets hasNewVersion to false.
        registerAppUpgradeVersionCheckReceiver { hasNewVersion.value = it?.hasNewVersion == true }
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            bottomBar = {
                BottomNavigationBar(
                    modifier = Modifier.height(LocalDimens.current.bottomBarHeight),
                    darkTheme = colors.isDark,
                    selectedIndex = pagerState.currentPage,
                    showBadge = hasNewFeedback.value || hasNewVersion.value,
                    columns = homeState.value.bottomNavColumnInfos,
                    onItemClick = { index ->
                        // Tapping the tab already shown asks its list to refresh.
                        if (index == pagerState.currentPage) sendNewsListRefreshCommand(context)
                        coroutineScope.launch { pagerState.scrollToPage(index) }
                    },
                )
            },
            containerColor = colors.pageBackground,
            contentWindowInsets = ScaffoldDefaults.contentWindowInsets.exclude(WindowInsets.statusBars),
        ) { innerPadding ->
            HomeMainPagerContent(
                innerPadding = innerPadding,
                pagerState = pagerState,
                viewModel = viewModel,
                showBottomBar = showBottomBar,
                tabIndex = tabIndex,
                backStack = backStack,
                homeState = homeState,
                refreshFlag = refreshFlag,
                pageIndexState = pageIndexState,
                mineGuideVisible = mineGuideVisible,
                mineGuideBounds = mineGuideBounds,
                context = context,
                homeGuideVisible = homeGuideVisible,
                homeGuideBounds = homeGuideBounds,
            )
        }
        // Keyed on the whole HomeUiState, so any change to it, not only a tab switch, records a
        // page view again. getOrNull sends a null name when mainTabIndex falls outside the column
        // list.
        LaunchedEffect(homeState.value) {
            val state = homeState.value
            viewModel.trackPageView(state.mainTabIndex, state.bottomNavColumnInfos.getOrNull(state.mainTabIndex)?.name, true)
        }
        // 遮罩和引导点
        if (homeGuideVisible.value && homeGuideBounds.value != null) {
            HomeNaviUserGuideView(rect = homeGuideBounds.value!!) {
                // The flag is written before the overlay is hidden, so the visibility computed
                // from config stays false when its keys change and it is recomputed.
                globalConfig.config.write(true, "app_home_user_guide_shown")
                homeGuideVisible.value = false
            }
        }
        if (mineGuideVisible.value && mineGuideBounds.value != null) {
            // Unlike the home guide, this one passes the nullable bounds through unchanged and
            // uses no corner radius.
            HomeMineUserGuideView(visibleRect = mineGuideBounds.value, cornerPx = 0f) {
                globalConfig.config.write(true, "app_mine_user_guide_shown")
                mineGuideVisible.value = false
            }
        }
        // 站内信弹窗: shown once the home guide has been seen.
        IamDialogView(stack = backStack)
    }
}
