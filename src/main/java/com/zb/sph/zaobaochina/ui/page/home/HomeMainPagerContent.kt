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
import androidx.compose.ui.Modifier
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.sg.selsadex.zb.common.compose.testTagId
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeUiState
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeMainViewModel

/**
 * Holds the main pages. Guide visibility and bounds are owned by the caller and only passed down.
 */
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
    // Runs for the initial page and again on every page change; a still-running call is cancelled.
    LaunchedEffect(pagerState.currentPage) {
        onPagerPageChanged(viewModel, pagerState)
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
        HomePagerContent(
            page,
            tabIndex,
            context,
            pagerState,
            pageIndexState,
            refreshFlag,
            mineGuideVisible,
            mineGuideBounds,
            homeGuideVisible,
            homeGuideBounds,
            homeState,
            backStack,
            viewModel,
            showBottomBar,
        )
    }
}
