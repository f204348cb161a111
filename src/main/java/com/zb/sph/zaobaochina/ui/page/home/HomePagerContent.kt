/*
 * Renders one page of the home HorizontalPager, choosing from the page's bottom-nav column entry a
 * hot-rank page, a Mine page or a news section listing. The instance holds the shared Compose
 * states it writes: while its page is current it sets the theme and night mode values, and it
 * reports the on-screen bounds the Home and Mine user guides point at. Deep-link commands from the
 * UI state reach the hot-rank page as they are, and reach a listing only when the command's main
 * tab matches the page. Page views go to the view model, and the column menu opened from the home
 * column saves new column orders through it.
 */
package com.zb.sph.zaobaochina.ui.page.home

import com.zb.sph.zaobaochina.core.receiver.DeepLinkCommandReceiver
import android.content.Context
import android.graphics.RectF
import androidx.fragment.app.FragmentActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toAndroidRectF
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.router.pushRoute
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.data.news.list.isHotRankPage
import com.zb.sph.zaobaochina.data.news.list.isMinePage
import com.zb.sph.zaobaochina.ui.page.home.news.NewsSectionContentView
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeMainViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeUiState
import app.helpers.AppHelpers

/**
 * 首页 HorizontalPager 的分页内容
 */
class HomePagerContent(
    private val savedThemeMode: Int,
    private val context: Context,
    private val pagerState: PagerState,
    private val themeModeState: MutableIntState,
    private val nightModeState: MutableState<Boolean>,
    private val mineEnabledState: MutableState<Boolean>,
    private val contextMenuState: MutableState<Boolean>,
    private val searchEnabledState: MutableState<Boolean>,
    private val searchMenuState: MutableState<Boolean>,
    private val uiState: State<HomeUiState>,
    private val backStack: NavBackStack<NavKey>,
    private val viewModel: HomeMainViewModel,
    private val savedNightMode: Boolean,
    private val homeGuideBounds: MutableState<RectF?>,
    private val mineGuideBounds: MutableState<RectF?>,
) {
    /**
     * 内容页
     *
     * @param page 当前页序号
     */
    @Composable
    operator fun invoke(
        pagerScope: PagerScope,
        page: Int,
    ) {
        // derivedStateOf makes this page recompose only when its own current status flips, not on
        // every currentPage change.
        val isCurrentPage by remember {
            derivedStateOf { pagerState.currentPage == page }
        }
        val homePages = uiState.value.bottomNavColumnInfos
        val homeIndexColumnsUpdateTimestamp = uiState.value.homeIndexColumnsUpdateTimestamp
        // The timestamp key makes the item be looked up again after a column data refresh even
        // when the list compares equal; a page past the end of the list gives null and falls to
        // the listing branch.
        val item = remember(
            homePages,                  /* 首页数据列表 */
            page,                       /* 第几页 */
            homeIndexColumnsUpdateTimestamp     /* 首页栏目数据最近更新时间戳 */
        ) { homePages.getOrNull(page) }
        // The effect restarts whenever the page stops being current too, so a page view call is
        // made with false as well as with true.
        LaunchedEffect(isCurrentPage, page, item) {
            viewModel.trackPageView(page, item?.name, isCurrentPage)
        }
        when {
            // Hot rank is checked before Mine, so an item matching both is shown as the hot-rank
            // page.
            item != null && item.isHotRankPage -> {
                // These writes happen during composition and only for the current page; hot-rank
                // and Mine pages restore the saved modes, while listing pages use their column's
                // mode.
                if (isCurrentPage) {
                    nightModeState.value = savedNightMode
                    themeModeState.intValue = savedThemeMode
                }
                HomeHotRankPage(
                    modifier = Modifier
                        .applyTestTag("pager_for_ranking")
                        .fillMaxSize(),
                    stack = backStack,
                    dataBus = uiState.value.deeplinkCmdData,
                    // The consumer marks the command consumed itself; nothing more to record.
                    layout = { },
                )
            }
            item != null && item.isMinePage -> {
                if (isCurrentPage) {
                    nightModeState.value = savedNightMode
                    themeModeState.intValue = savedThemeMode
                }
                // The column name doubles as the page's top title.
                val rightButtonSrc = item.name

                // Read on every recomposition, so once Mine is enabled the null handler is
                // replaced by one that opens the context menu.
                val rightButtonClick: ((Any?) -> Unit)? = if (mineEnabledState.value) {
                    { contextMenuState.value = true }
                } else {
                    // 未启用的情况下，要设置rightButtonClick为null
                    null
                }

                // A LayoutCoordinates argument is stored as window bounds for the Mine guide; any
                // other argument goes to rightButtonClick, and nothing happens when that is null.
                HomeMinePage(
                    modifier = Modifier
                        .applyTestTag("pager_for_mine")
                        .fillMaxSize(),
                    topTitle = rightButtonSrc,
                    backStack = backStack,
                    // The header row's position is where the Mine user guide points.
                    actionHandler = { (it as? LayoutCoordinates)?.let { row -> mineGuideBounds.value = row.boundsInWindow().toAndroidRectF() } ?: rightButtonClick?.invoke(it) },
                )
            }

            else -> {

                // A null item also lands in this branch; the theme states are left untouched then.
                if (isCurrentPage) item?.let {
                    themeModeState.intValue = it.uiThemeMode
                    nightModeState.value = AppHelpers.isDarkMode(context, it.uiThemeMode)
                }

                // Only the home column (isHome == 1) gets sub-columns: unavailable ones are
                // filtered out, and an empty result becomes null, which also keeps the column menu
                // from opening.
                val homeColumns = if (item?.isHome == 1) {
                    uiState.value.homeIndexNewsColumnInfos.filter { it.isAvailable() }.takeIf { it.isNotEmpty() }
                } else {
                    null
                }
                // The test tag reads "pager_for_null" when item is null; a command that is not
                // HomePageDeepLinkData casts to null, never equals page and is dropped, so with
                // mainTabIndex 2 only page 2 receives the command; the search hint is null when no
                // hot word is given; tab bar bounds are recorded only for the home column.
                NewsSectionContentView(
                    modifier = Modifier
                        .applyTestTag("pager_for_${item?.name}")
                        .fillMaxSize(),
                    navController = backStack,
                    primaryColumnInfo = item,
                    templateType = PageTemplateType.Listing(columnInfo = item),
                    // Only the page the command's main tab names takes it.
                    deeplinkCmdData = uiState.value.deeplinkCmdData?.takeIf {
                        (it as? DeepLinkCommandReceiver.HomePageDeepLinkData)?.mainTabIndex == page
                    },
                    // The home column's sub-columns in the order kept by the column menu.
                    columns = homeColumns,
                    // The home column's more button opens the column menu: picking a column moves
                    // the tabs to it, and a new order is saved and shown.
                    onEditButtonClick = { index, scrollTo, _ ->
                        HomeRankCallback(viewModel, 0).invoke(page, index, { _: Int, sub: Int? -> sub?.let { (scrollTo as? (Int) -> Unit)?.invoke(it) } })
                        val fragmentManager = (context as? FragmentActivity)?.supportFragmentManager
                        if (homeColumns != null && fragmentManager != null) {
                            // The menu opens only when the context is a FragmentActivity and home
                            // columns exist; a scrollTo of any other type leaves moveTo null, so
                            // picking a group then moves nothing.
                            @Suppress("UNCHECKED_CAST")
                            val moveTo = scrollTo as? (Int) -> Unit
                            // The dialog gets its own ArrayList copy, so reordering inside it does
                            // not change homeColumns.
                            NewsColumnsMenuDialog.newInstance(ArrayList(homeColumns), index as Int, -1).apply {
                                // Only the first argument of the location callback, the group
                                // index, is used; a dismiss request does nothing here.
                                setCallbacks(
                                    HostCallbacks(
                                        onUpdateLocationChanged = { group, _, _ -> moveTo?.invoke(group) },
                                        onRequestDismiss = {},
                                        onUpdateLocalHomeNewsCategories = { list -> viewModel.saveColumnOrder(list) },
                                    )
                                )
                            }.show(fragmentManager, NewsColumnsMenuDialog.TAG)
                        }
                    },
                    // The search bar opens the search with the rolling hot word as its hint.
                    onSearchBarClick = { backStack.pushRoute(AppNavRouter.NewsSearch(searchHintText = it?.keyword)) },
                    // The home column's more button is where the Home user guide points.
                    onNewsColumnsTabBarPlace = if (item?.isHome == 1) { bounds -> homeGuideBounds.value = bounds } else null,
                )
            }
        }
    }
}
