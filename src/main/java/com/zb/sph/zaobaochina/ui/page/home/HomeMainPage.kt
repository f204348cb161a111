/*
 * Builds the home screen. HomeMainPage collects the view model's state, keeps a pager over the
 * bottom navigation columns, and passes both to HomeMainPageContent inside a provider that sets
 * the theme values. A tab can be chosen in two ways: route arguments, applied once for each
 * distinct set, and deep-link broadcasts. Both go to handleDeepLinkCommandData with the same pager
 * state. Back presses use a two-step exit flag that clears after two seconds, while
 * BottomNavigationBar draws one NavigationItemView per column, which places the icon, the title
 * and an optional badge dot.
 */
package com.zb.sph.zaobaochina.ui.page.home

import android.app.Activity
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.sg.selsadex.zb.common.compose.tapClickable
import com.sg.selsadex.zb.common.compose.testTagId
import com.zb.sph.zaobaochina.R
import android.graphics.RectF
import androidx.compose.runtime.derivedStateOf
import app.theme.ThemeColors
import com.zb.sph.zaobaochina.app.manager.LocalUiThemeMode
import com.zb.sph.zaobaochina.core.receiver.DeepLinkCommandReceiver
import com.zb.sph.zaobaochina.core.receiver.registerDeepLinkCommandReceiver
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeUiState
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.data.news.list.isMinePage
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeMainViewModel
import dimens.LocalDimens
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.theme.LocalColorPallet as localColorPallet
import app.theme.LocalUiUseDarkTheme as localUiUseDarkTheme

private const val TAG = "HomeMainPage"

@Composable
fun HomeMainPage(
    navigator: NavBackStack<NavKey>,
    mainTabIndex: Int,
    subTabIndex: Int?,
    targetFeedPath: String?,
) {
    val context = LocalContext.current
    val activity = LocalActivity.current

    // 全局的深色主题设置
    val globalUseDarkTheme = localUiUseDarkTheme.current
    // Keyed on the global setting, so any change there throws away the local value and starts
    // again from the new global one.
    var useDarkTheme by remember(globalUseDarkTheme) { mutableStateOf(value = globalUseDarkTheme) }

    // 获取当前应用主题色
    val colorPallet = ThemeColors.rememberColorPalette(useDarkTheme)
    val uiThemeMode = LocalUiThemeMode.current
    // Has no remember key, so this holds the theme mode read at first composition, and later
    // changes to LocalUiThemeMode do not reach the value provided below.
    val themeMode = remember { mutableIntStateOf(value = uiThemeMode) }
    val coroutineScope = rememberCoroutineScope()

    // 再按一次返回键退出的等待状态
    var overlay by remember { mutableStateOf(value = false) }

    // viewModel 的状态
    val viewModel: HomeMainViewModel = hiltViewModel()
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    // Casts whatever the flow emits to HomeUiState, so any other state type throws here; readers
    // recompose only when the cast value changes.
    val homeState = remember(uiState) { derivedStateOf { uiState.value as HomeUiState } }
    // A negative index from the state is clamped, so -1 becomes 0; the result seeds the pager's
    // first page and pageIndexState.
    val currentTabIndex = homeState.value.mainTabIndex.coerceAtLeast(minimumValue = 0)

    // 管理 pagerState 保持Tab
    val pagerState = rememberPagerState(initialPage = currentTabIndex, pageCount = { homeState.value.bottomNavColumnInfos.size })

    // Unlike the plain remember flags below, this survives configuration changes and saved-state
    // restore, and it reaches the content as selectedState.
    val savedState = rememberSaveable { mutableStateOf(value = false) }
    val refreshFlag = remember { mutableStateOf(false) }
    val guideState = remember { mutableStateOf<RectF?>(null) }
    val pageIndexState = remember { mutableIntStateOf(currentTabIndex) }

    // 同步系统状态栏的明暗样式
    SideEffect {
        // If the context is not an Activity, the status bar style is left untouched.
        val window = (context as? Activity)?.window ?: return@SideEffect
        // Light status bars mean dark icons, so a light theme gets dark icons and a dark theme
        // gets light ones.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = !useDarkTheme
    }

    // 初始化首页数据（含反馈消息检查）并加载热门搜索词
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once each time the page enters composition, with initialize
        // finishing before loadNewsColumns starts.
        viewModel.initialize()
        viewModel.loadNewsColumns()
    }

    // 提示显示一段时间后恢复
    LaunchedEffect(overlay) {
        if (overlay) {
            // A second back press must come within this window; if overlay changes meanwhile, the
            // effect restarts and the wait begins again.
            delay(2000)
            overlay = false
        }
    }

    // 回退按键：再按一次退出应用
    val exitTip = stringResource(R.string.app_exit_tip)
    BackHandler(enabled = true) {
        // Second press while the tip is still showing closes the activity; with no activity
        // neither branch has any visible effect.
        if (overlay) {
            activity?.finish()
        } else {
            // Setting overlay starts the two-second reset effect above.
            overlay = true
            coroutineScope.launch {
                activity?.let { Toast.makeText(it, exitTip, Toast.LENGTH_SHORT).show() }
            }
        }
    }

    // 根据传入的页面参数切换Tab: once for these values, so coming back to Home keeps the tab shown
    val routeTabApplied = rememberSaveable(mainTabIndex, subTabIndex, targetFeedPath) { mutableStateOf(false) }
    // A new combination of arguments gets a fresh saved flag, so it is applied once; the same
    // combination restored later finds the flag already true.
    LaunchedEffect(mainTabIndex, subTabIndex, targetFeedPath) {
        if (routeTabApplied.value) return@LaunchedEffect
        // Marked before the call, so a relaunch of this effect for the same arguments returns
        // early.
        routeTabApplied.value = true
        // Uses the same handler and pager as the broadcast receiver below, so route and deep-link
        // tab changes both go through the view model.
        viewModel.handleDeepLinkCommandData(
            coroutineScope,
            pagerState,
            DeepLinkCommandReceiver.HomePageDeepLinkData(
                mainTabIndex = mainTabIndex,
                subTabIndex = subTabIndex,
                targetFeedPath = targetFeedPath,
            ),
            false,
        )
    }

    // 接收深度链接广播并切换Tab
    registerDeepLinkCommandReceiver { data ->
        viewModel.handleDeepLinkCommandData(coroutineScope, pagerState, data, false)
    }

    // 向子模块提供主题配置
    CompositionLocalProvider(
        LocalUiThemeMode provides themeMode.intValue,
        localColorPallet provides colorPallet,
        localUiUseDarkTheme provides useDarkTheme,
    ) {
        // The bottom bar shows only once columns have loaded, and tabIndex passes the raw route
        // argument rather than the clamped state index.
        HomeMainPageContent(
            activity = activity!!,
            viewModel = viewModel,
            colors = colorPallet,
            homeState = homeState,
            context = context,
            refreshFlag = refreshFlag,
            guideState = guideState,
            pagerState = pagerState,
            coroutineScope = coroutineScope,
            selectedState = savedState,
            showBottomBar = homeState.value.bottomNavColumnInfos.isNotEmpty(),
            tabIndex = mainTabIndex,
            backStack = navigator,
            pageIndexState = pageIndexState,
        )
    }

    // Keyed on useDarkTheme, so each theme switch logs once; nothing needs undoing, hence the
    // empty onDispose.
    DisposableEffect(useDarkTheme) {
        Log.d(TAG, "useDarkTheme: $useDarkTheme")
        onDispose { }
    }
}

@Composable
fun BottomNavigationBar(
    modifier: Modifier,
    darkTheme: Boolean,
    selectedIndex: Int,
    showBadge: Boolean,
    columns: List<NewsColumnInfo>?,
    onItemClick: (Int) -> Unit,
) {
    val inInspectionMode = LocalInspectionMode.current
    val dividerHeight = LocalDimens.current.dividerHeight
    // Converted to pixels because drawLine takes its stroke width in pixels.
    val dividerHeightPx = with(LocalDensity.current) { dividerHeight.toPx() }
    val colorPallet = ThemeColors.rememberColorPalette(darkTheme)

    // The tab background is painted before the caller's modifier, and the divider is drawn after
    // the children, so it sits on top of them.
    Row(
        modifier = Modifier
            .testTagId("bottom_navigation_bar")
            .background(color = colorPallet.tabBackground)
            .then(modifier)
            .drawWithContent {
                drawContent()
                // 顶部分隔线
                drawLine(
                    color = colorPallet.dividerColor,
                    start = Offset.Zero,
                    end = Offset(size.width, 0f),
                    strokeWidth = dividerHeightPx,
                )
            },
        horizontalArrangement = Arrangement.Absolute.SpaceAround,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null column list leaves the row empty.
        if (columns != null) {
            for (index in columns.indices) {
                val info = columns[index]
                // A selectedIndex outside the list, such as -1, leaves every item unselected.
                val selected = selectedIndex == index
                // The icon URL is looked up again only when this item, its selection or the theme
                // changes.
                val iconUrl = remember(info, selected, darkTheme) { info.menuImgUrl(darkTheme, selected) }
                val itemModifier = Modifier
                    .testTagId("navigation_item_${info.name}")
                    .weight(1f)
                    .let { if (inInspectionMode) it.height(LocalDimens.current.bottomBarHeight) else it.fillMaxHeight() }
                    .tapClickable { onItemClick(index) }
                // A missing icon URL or name is shown as an empty string.
                NavigationItemView(
                    modifier = itemModifier,
                    iconUrl = iconUrl ?: "",
                    title = info.name ?: "",
                    color = if (selected) colorPallet.selectedTabText else colorPallet.unselectedTabText,
                    isMinePage = columns.getOrNull(index)?.isMinePage == true,
                    showBadge = showBadge,
                )
            }
        }
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun NavigationItemView(
    modifier: Modifier,
    iconUrl: String,
    title: String,
    color: Color,
    isMinePage: Boolean,
    showBadge: Boolean,
) {
    ConstraintLayout(modifier = modifier) {
        val (iconRef, titleRef, badgeRef) = createRefs()
        GlideImage(
            model = iconUrl,
            contentDescription = title,
            modifier = Modifier
                .size(24.dp)
                .constrainAs(iconRef) {
                    // Icon and title link to each other and to the parent's top and bottom, so
                    // they form a vertical chain inside the item's height.
                    top.linkTo(parent.top)
                    bottom.linkTo(titleRef.top)
                    centerHorizontallyTo(parent)
                },
        )
        Text(
            text = title,
            color = color,
            fontSize = 10.sp,
            modifier = Modifier.constrainAs(titleRef) {
                top.linkTo(iconRef.bottom)
                bottom.linkTo(parent.bottom)
                centerHorizontallyTo(parent)
            },
        )
        // “我的”页签上的提示点
        if (isMinePage && showBadge) {
            // Drawn only on a mine-page item while showBadge is true.
            Box(
                modifier = Modifier
                    .testTagId("navigation_item_badge")
                    .size(6.dp)
                    .background(color = Color.Red, shape = CircleShape)
                    .constrainAs(badgeRef) {
                        // Pins the dot's top-left corner to the icon's top-right corner, so it
                        // overlaps the icon's upper edge.
                        top.linkTo(iconRef.top)
                        start.linkTo(iconRef.end)
                    },
            )
        }
    }
}
