package com.zb.sph.zaobaochina.ui.page.home

import android.app.Activity
import android.content.Context
import android.graphics.RectF
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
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
import com.sg.selsadex.zb.audio_player.ui.page.activityDisposableEffect
import com.zb.sph.zaobaochina.app.config.AppConfigLocals
import com.zb.sph.zaobaochina.core.receiver.ReceiverEffect
import com.zb.sph.zaobaochina.data.news.list.isMinePage
import com.zb.sph.zaobaochina.ui.page.common.HomeBottomBar
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeUiState
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeMainViewModel
import com.zb.sph.zaobaochina.ui.widget.guide_view.HomeGuideView
import com.zb.sph.zaobaochina.ui.widget.guide_view.MineGuideView
import app.theme.ThemeColors
import kotlinx.coroutines.CoroutineScope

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
    backStack: NavBackStack,
    pageIndexState: MutableIntState,
) {
    // Keyed on Unit, so the effect starts once when this content enters composition and is
    // disposed when it leaves; a new activity instance does not restart it.
    DisposableEffect(Unit, remember(activity) { activityDisposableEffect(activity) })
    // Layout previews skip the receiver registration and app config lookup.
    if (!LocalInspectionMode.current) {
        val globalConfig = AppConfigLocals.Local.current
        // Starts at 0 and survives recomposition, so the navigation action sees the value from its
        // previous run.
        val lastNewsColumnId = remember {
            mutableLongStateOf(0)
        }
        // 注册广播监听
        ReceiverEffect(
            action = remember(globalConfig, viewModel) {
                getHomeNavigationAction(globalConfig, lastNewsColumnId, viewModel)
            },
        )
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.bgWithDiffMode)
    ) {
        val globalConfig = AppConfigLocals.Local.current
        // Null until the target reports its position; the overlay waits for it.
        val mineGuideBounds = remember { mutableStateOf<RectF?>(null) }
        // 未展示过"我的"引导且当前页为"我的"栏目时显示引导
        val mineGuideVisible = remember(
            globalConfig,
            homeState.value.currentIndex,
            homeState.value.columnList,
        ) {
            // Recomputed when the index or column list changes. indexOfFirst gives -1 when no
            // column matches. Once dismissed, the stored flag keeps this false.
            mutableStateOf(
                !globalConfig.preferences.get(false, "app_mine_user_guide_shown") &&
                    homeState.value.columnList.indexOfFirst { it.isMinePage() } == homeState.value.currentIndex
            )
        }
        val homeGuideBounds = remember { mutableStateOf<RectF?>(null) }
        // 未展示过首页引导且当前页为首页栏目时显示引导
        val homeGuideVisible = remember(
            globalConfig,
            homeState.value.currentIndex,
            homeState.value.columnList,
        ) {
            mutableStateOf(
                !globalConfig.preferences.get(false, "app_home_user_guide_shown") &&
                    homeState.value.columnList.indexOfFirst { it.isHome == 1 } == homeState.value.currentIndex
            )
        }
        // Any change to these keys cancels the running handler and starts a new one.
        LaunchedEffect(
            refreshFlag.value,
            homeState.value.pendingPush,
            homeState.value.pendingLink,
            homeState.value.pendingColumn,
            homeState.value.pendingArticle,
        ) {
            handleHomeStateChange(activity, viewModel, homeState, context, refreshFlag)
        }
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            bottomBar = {
                HomeBottomBar(guideState, pagerState, context, coroutineScope, refreshFlag, homeState, selectedState)
            },
            containerColor = colors.bgWithDiffMode,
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
        // Restarts whenever homeState holds a value unequal to the previous one.
        LaunchedEffect(homeState.value) {
            onHomeStateUpdated(homeState)
        }
        // 遮罩和引导点
        if (homeGuideVisible.value && homeGuideBounds.value != null) {
            HomeGuideView(null, homeGuideBounds.value) {
                // Persist before hiding, so a later recompute of homeGuideVisible stays false.
                globalConfig.preferences.put(true, "app_home_user_guide_shown")
                homeGuideVisible.value = false
            }
        }
        if (mineGuideVisible.value && mineGuideBounds.value != null) {
            MineGuideView(null, mineGuideBounds.value, 0f) {
                // Same rule as the home guide: store the flag first, then hide.
                globalConfig.preferences.put(true, "app_mine_user_guide_shown")
                mineGuideVisible.value = false
            }
        }
    }
}
