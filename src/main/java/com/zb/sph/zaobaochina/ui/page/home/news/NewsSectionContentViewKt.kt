/*
 * Builds the home news page in Compose. NewsSectionContentView shows either a single column page
 * or a tab row over a HorizontalPager, and puts AppTopBar above it on the home column. AppTopBar
 * rotates the hot search words vertically, one every two seconds, using a padded copy of the list
 * so the loop can wrap without a visible jump. One pager state is shared by several parts: TabMenu
 * reads its current page to style the tabs, and tab taps, the edit callback and deep link commands
 * move it. Each page's ColumnPageContent also receives it, so web columns can drag it. TabMenu
 * lays the tabs in a LazyRow beside an optional more button, whose window bounds are reported each
 * time it is placed.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import com.zb.sph.zaobaochina.data.web.WebContentType
import com.zb.sph.zaobaochina.data.news.list.isRenderWebView
import com.zb.sph.zaobaochina.data.extra.PageTemplateExtraParams
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.foundation.pager.PagerState
import com.zb.sph.zaobaochina.core.receiver.Consumable
import com.zb.sph.zaobaochina.core.receiver.DeepLinkCommandReceiver
import com.zb.sph.zaobaochina.core.receiver.consumeDeepLinkCommandData
import com.zb.sph.zaobaochina.core.receiver.sendNewsListRefreshCommand
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import app.theme.LocalColorPallet
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.data.news.search.NewsSearchKeywordsInfo
import kotlinx.coroutines.launch
import android.view.HapticFeedbackConstants
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.graphics.toAndroidRectF
import android.graphics.RectF
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.theme.font.LocalTypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.sg.selsadex.zb.theme.font.fontScaleRatio
import com.zb.sph.zaobaochina.app.config.LocalAppGlobalConfig
import com.zb.sph.zaobaochina.utils.view.drawablePainter
import dimens.LocalDimens
import kotlinx.coroutines.delay

/**
 * App 顶部搜索栏
 */
@Composable
fun AppTopBar(
    onBack: () -> Unit = {},
    onTitleClick: (NewsSearchKeywordsInfo?) -> Unit,
    onRightButtonClick: (() -> Unit)? = null,
) {
    val dims = LocalDimens.current
    val colors = LocalColorPallet.current
    val darkColorScheme = colors.isDark
    val config = LocalAppGlobalConfig.current
    // The hot words come from the global config as a flow. Collecting with the lifecycle pauses
    // updates while the screen is below STARTED, and each new list rebuilds the padded list below.
    val keywordInfos = config.hotWords.collectAsStateWithLifecycle()
    // 增加无限滚动效果
    // 这样第一个和最后一个也可以表现为正常的在中间的情形
    val keywordInfos1 = remember(keywordInfos.value) {
        // For words [A, B, C] the list becomes [C, A, B, C, A]. Index 1 is the first real word,
        // and the last index holds a copy of the first word, so the ticker can animate onto it and
        // then jump back to index 1 with no visible change. An empty list stays empty, and a
        // single word [A] becomes [A, A, A].
        buildList {
            keywordInfos.value.lastOrNull()?.let { add(it) }
            addAll(keywordInfos.value)
            keywordInfos.value.firstOrNull()?.let { add(it) }
        }
    }
    // Keyed by the padded list, so a new word list resets the position. With more than one entry
    // it starts at index 1, the first real word, which skips the leading copy of the last word.
    val lazyListState = rememberSaveable(keywordInfos1, saver = LazyListState.Saver) {
        LazyListState(if (keywordInfos1.size > 1) 1 else 0)
    }
    // Holds the padded index on screen, and the title click reads it to report the shown keyword.
    // It is kept apart from the scroll state because the list cannot be scrolled by the user, and
    // only the loop below changes this index.
    val keywordInfoIndex = rememberSaveable(keywordInfos1) {
        mutableIntStateOf(if (keywordInfos1.size > 1) 1 else 0)
    }
    // Runs on first composition and whenever the entry count changes, for example after the state
    // is restored. It lines the list up with the saved index so the word on screen and
    // keywordInfoIndex agree.
    LaunchedEffect(keywordInfos1.size) {
        if (keywordInfos1.size > 1) {
            lazyListState.scrollToItem(keywordInfoIndex.intValue)
        }
    }

    // Pauses the keyword auto-scroll. It is set on ON_CREATE and cleared whenever
    // the hot words rest time changes.
    var isChangeLang by remember { mutableStateOf(false) }
    val autoScrollTimeRange = remember { 2000L }
    val lifecycleOwner = LocalLifecycleOwner.current
    val currentTime = rememberSaveable { mutableLongStateOf(0) }
    // Clearing the flag relaunches the scroll loop below, because that effect is keyed on it.
    LaunchedEffect(config.getHotWordsRestTime()) {
        isChangeLang = false
        currentTime.longValue = System.currentTimeMillis()
    }
    // Keyed on the lifecycle owner, so the observer moves to a new owner if it changes. Removing
    // the observer on dispose keeps it from outliving this bar.
    DisposableEffect(lifecycleOwner) {
        val lifecycle = lifecycleOwner.lifecycle
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_CREATE) {
                // A newly added observer is brought up to the owner's current state, so ON_CREATE
                // arrives right after addObserver even when the screen is already resumed.
                isChangeLang = true
            }
        }
        lifecycle.addObserver(observer)
        onDispose { lifecycle.removeObserver(observer) }
    }
    // 设置根据指定的时间自动跳转
    LaunchedEffect(keywordInfos1, isChangeLang) {
        // If the pause is set, or there are zero or one entries and so nothing to rotate, the
        // effect ends at once. It starts again when either key changes.
        if (isChangeLang || keywordInfos1.size <= 1) {
            return@LaunchedEffect
        }
        // The loop runs until the effect is cancelled by a key change or by leaving composition.
        // The delay and the scroll calls are the suspension points where that cancellation takes
        // effect.
        while (true) {
            delay(timeMillis = autoScrollTimeRange)
            // 滚动到下一个
            val nextIndex = keywordInfoIndex.intValue + 1
            lazyListState.animateScrollToItem(index = nextIndex)
            // Example with words [A, B, C], padded to [C, A, B, C, A] with lastIndex 4. The index
            // goes 1, 2, 3, 4. At 4, which shows A again, the list jumps without animation to
            // index 1, also A, so the ticker reads A, B, C, A, B and never scrolls backward.
            if (nextIndex >= keywordInfos1.lastIndex) {
                // 末尾的一项与第一项相同, 跳回第一项继续循环
                lazyListState.scrollToItem(1)
                keywordInfoIndex.intValue = 1
            } else {
                keywordInfoIndex.intValue = nextIndex
            }
        }
    }
    // The logo, the search pill and the optional right button overlap in a Box. The pill's fixed
    // start padding and its end padding leave room for the logo and the button.
    Box(
        modifier = Modifier
            .background(color = colors.background)
            .statusBarsPadding()
            .fillMaxWidth()
            .wrapContentHeight(),
    ) {
        // The logo reacts only to a double tap, which calls onBack; the home page uses this to
        // play haptic feedback.
        Image(
            painter = drawablePainter(R.drawable.ic_home_index_logo_title),
            contentDescription = "LOGO",
            modifier = Modifier
                .applyTestTag("img_logo_title_of_title_bar")
                .padding(start = dims.spaceLarge())
                .align(Alignment.CenterStart)
                .size(dims.buttonSize)
                .pointerInput(Unit) {
                    detectTapGestures(onDoubleTap = { onBack() })
                },
            contentScale = ContentScale.FillHeight,
        )
        // The whole pill is one click target. It reports the keyword at keywordInfoIndex, or null
        // while the list is empty, because getOrNull guards index 0 of an empty list.
        Row(
            modifier = Modifier
                .padding(
                    start = 56.dp,
                    top = dims.baseSpacing,
                    // Leaves room for the right button when there is one.
                    end = if (onRightButtonClick != null) 48.dp else dims.spaceLarge(),
                    bottom = dims.baseSpacing,
                )
                .fillMaxWidth()
                .height(dims.searchBarHeight)
                .clip(shape = RoundedCornerShape(dims.searchBarHeight / 2))
                .background(color = colors.searchBarBackground)
                .padding(horizontal = dims.spaceMedium())
                .clickable(onClick = {
                    onTitleClick(keywordInfos1.getOrNull(keywordInfoIndex.intValue))
                }),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                imageVector = ImageVector.vectorResource(
                    id = if (darkColorScheme) R.drawable.ic_search_search_bar_night else R.drawable.ic_search_search_bar,
                ),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = dims.baseSpacing)
                    .size(dims.smallIconSize),
            )
            val typographyScaleType = LocalTypographyScaleType.current
            // A LazyColumn one line high acts as a vertical ticker. Each item fills the parent's
            // height, so scrolling by one item shows exactly the next keyword, and user scrolling
            // is off so only the loop above moves it.
            LazyColumn(
                modifier = Modifier
                    .applyTestTag("lv_sticker")
                    .fillMaxWidth()
                    .height(dims.searchBarHeight),
                state = lazyListState,
                userScrollEnabled = false,
            ) {
                // Each item centers its single line vertically inside the full pill height, so the
                // word stays centered after every step of the ticker.
                items(keywordInfos1) { keywordInfo ->
                    Text(
                        modifier = Modifier
                            .fillParentMaxHeight()
                            .wrapContentHeight(align = Alignment.CenterVertically),
                        text = keywordInfo.keyword.orEmpty(),
                        color = colors.textSecondary,
                        fontSize = 12.sp * typographyScaleType.fontScaleRatio(TypographyType.Label4),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
        // Shown only when a callback is given, which matches the wider end padding the pill uses
        // in that case.
        if (onRightButtonClick != null) {
            Icon(
                painter = painterResource(R.drawable.ic_bookmark_chevron_sm),
                contentDescription = null,
                tint = colors.iconTint,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = dims.spaceLarge())
                    .size(dims.buttonSize)
                    .clickable(onClick = onRightButtonClick),
            )
        }
        // Drawn last, so it sits on top of the bar's bottom edge.
        HorizontalDivider(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth(),
            thickness = dims.dividerThickness,
            color = colors.divider,
        )
    }
}

/**
 * 新闻栏目内容页: the page of one home column. A column with sub-columns shows them as tabs over a
 * pager with one news list each; any other column shows its own news list. On the home column
 * (isHome == 1) a search bar sits on top; tapping it calls onSearchBarClick, the button at its end
 * calls onRightButtonClick (absent when null), and the tab row's more button calls
 * onEditButtonClick with the current tab index and a function that moves the pager to a tab index;
 * onNewsColumnsTabBarPlace gets that button's window bounds.
 * columns, when given, replaces the column's own sub-columns (the home column's kept order). A pending deeplink command is marked consumed once
 * the page shows it.
 */
@Composable
fun NewsSectionContentView(
    modifier: Modifier,
    navController: NavBackStack<NavKey>,
    primaryColumnInfo: NewsColumnInfo?,
    templateType: PageTemplateType,
    deeplinkCmdData: Any? = null,
    markDeeplinkCmdDataConsumed: () -> Unit = {},
    onEditButtonClick: (Any?, Any?, Any?) -> Unit = { _, _, _ -> },
    onSearchBarClick: (NewsSearchKeywordsInfo?) -> Unit = {},
    onRightButtonClick: (() -> Unit)? = null,
    columns: List<NewsColumnInfo>? = null,
    onNewsColumnsTabBarPlace: ((RectF) -> Unit)? = null,
) {
    // The sub-columns in the order the user keeps (columns), else the column's own.
    val children = columns ?: primaryColumnInfo?.children
    // The page count comes from children and is 0 when there are none; in that case the pager is
    // not composed.
    val pagerState = rememberPagerState { children?.size ?: 0 }
    // This scope is tied to the composition and runs the pager's suspending scroll calls from
    // click and deep link callbacks.
    val scope = rememberCoroutineScope()
    // A deep link opens its sub-column: the home column's by index, else by feed path; a topic's by feed path.
    consumeDeepLinkCommandData(
        pendingCommandData = deeplinkCmdData as? Consumable,
        onHomeIndexPageFeedPathChange = { subTabIndex, _ ->
            val feedPath = (deeplinkCmdData as? DeepLinkCommandReceiver.HomePageDeepLinkData)?.targetFeedPath
            val index = subTabIndex ?: children?.indexOfFirst { it.feed == feedPath } ?: -1
            if (index in 0 until pagerState.pageCount) {
                // Reached only for a page that exists. subTabIndex wins over the feed path lookup,
                // and a path that is not found gives -1. For example, with 5 tabs an index of 7 is
                // dropped. The jump has no animation and is launched because the callback cannot
                // suspend.
                scope.launch { pagerState.scrollToPage(index) }
            }
        },
        onTopicPageFeedPathChange = { targetFeedPath ->
            val index = children?.indexOfFirst { it.feed == targetFeedPath } ?: -1
            if (index >= 0) scope.launch { pagerState.scrollToPage(index) }
        },
        onDeepLinkCommandDataConsumed = { markDeeplinkCmdDataConsumed() },
    )
    // The top bar, the tab row and the pager stack vertically. The pager's fillMaxSize takes the
    // height left after the bar and the 40dp tab row.
    Column(modifier = Modifier.then(modifier)) {
        // isHome is compared with 1, so null column info or any other value hides the search bar.
        if (primaryColumnInfo?.isHome == 1) {
            val view = LocalView.current
            AppTopBar(
                onBack = { view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY) },
                onTitleClick = onSearchBarClick,
                onRightButtonClick = onRightButtonClick,
            )
        }
        // With no sub-columns, the column's own template is shown as page 0. It is always active
        // and has no pager, so web content has no pager to hand drags to.
        if (children.isNullOrEmpty()) {
            ColumnPageContent(navController, templateType, pageIndex = 0, isActive = true, pagerState = null)
        } else {
            val view = LocalView.current
            TabMenu(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp),
                currentIndex = pagerState.currentPage,
                newsColumns = children,
                onChangeSelection = { index ->
                    // Tapping the tab already shown refreshes its list.
                    if (index == pagerState.currentPage && pagerState.currentPageOffsetFraction == 0f) {
                        // A tap counts as a repeat only when the pager is at rest on that page.
                        // Mid-swipe, when the offset fraction is not 0, the tap animates to the
                        // tab instead. The refresh is sent as a command built from the view's
                        // context.
                        sendNewsListRefreshCommand(view.context)
                    } else {
                        scope.launch { pagerState.animateScrollToPage(index) }
                    }
                },
                // The menu gets the current tab and a way to move the pager to the one picked.
                tabItemResetView = {
                    onEditButtonClick(pagerState.currentPage, { index: Int -> scope.launch { pagerState.scrollToPage(index) } }, null)
                },
                onMorePlaced = onNewsColumnsTabBarPlace,
            )
            // Pages are built lazily, and only the current page gets isActive, which enables
            // tracking for news lists and is passed to web pages. Every page wraps its own
            // sub-column with the parent template's extra params.
            HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
                ColumnPageContent(
                    navController,
                    PageTemplateType.Listing(children[page], templateType.extraParams),
                    pageIndex = page,
                    isActive = page == pagerState.currentPage,
                    pagerState = pagerState,
                )
            }
        }
    }
}

/**
 * One column's page: an inline-web (H5) column shows its page in a WebView, whose drags past the
 * page's edge move the column pager (when there is one) and snap it to a page on release; any
 * other column shows its news list.
 */
@Composable
private fun ColumnPageContent(
    navController: NavBackStack<NavKey>,
    templateType: PageTemplateType,
    pageIndex: Int,
    isActive: Boolean,
    pagerState: PagerState?,
) {
    // A null column, or one whose isRenderWebView is not true, uses the native list. The early
    // return keeps the web-only state below from being remembered for list pages.
    val column = templateType.columnInfo
    if (column?.isRenderWebView != true) {
        NewsListContentView(
            modifier = Modifier.fillMaxSize(),
            rootNavBackStack = navController,
            columnInfo = templateType,
            enableTracking = isActive,
        )
        return
    }
    val scope = rememberCoroutineScope()
    // Holds the pager page when a web drag began, and -1 before any drag. The same state goes to
    // both the scroll and the snap helpers, so they share it across one drag.
    val dragStartPage = remember { mutableIntStateOf(-1) }
    // rememberUpdatedState lets the web view's callbacks read the latest pager state, not the one
    // captured when they were first created.
    val pager = rememberUpdatedState(pagerState)
    // The URL prefers the column's link target over its own targetUrl. Without extra params, a new
    // set carrying the column for tracking is used.
    WebContentView(
        modifier = Modifier.fillMaxSize(),
        backStack = navController,
        initialParams = templateType.extraParams ?: PageTemplateExtraParams(newsColumnInfoForTracking = column),
        url = WebContentType.Url(column.linkInfo?.targetUrl ?: column.targetUrl),
        pageIndex = pageIndex,
        isActive = isActive,
        onHorizontalPagerScroll = { delta ->
            val state = pager.value
            if (state != null) scope.launch { scrollHorizontalPager(dragStartPage, mutableStateOf(state), delta) }
        },
        onHorizontalPagerScrollEnd = { direction ->
            val state = pager.value
            if (state != null) scope.launch { snapPagerToNearestPage(mutableStateOf(state), dragStartPage, direction) }
        },
    )
}

/**
 * TabMenu 更多按钮
 */
@Composable
fun TabItemMoreView(modifier: Modifier = Modifier, resetView: () -> Unit) {
    // The chevron is centered in the constraint box, and the whole box is the click target. So the
    // tap area follows the size set by the caller's modifier, not the small icon.
    ConstraintLayout(
        modifier = Modifier
            .then(modifier)
            .clickable(onClick = resetView),
    ) {
        val iconRef = createRef()
        Icon(
            modifier = Modifier
                .constrainAs(iconRef) {
                    centerTo(parent)
                }
                .size(size = dimensionResource(id = R.dimen.dp_4)),
            painter = painterResource(id = R.drawable.ic_bookmark_chevron_sm),
            contentDescription = null,
            tint = LocalColorPallet.current.textPrimary,
        )
    }
}

/**
 * TabMenu Item 显示
 */
@Composable
fun TabItemView(
    modifier: Modifier,
    currentIndex: Int,
    targetIndex: Int,
    itemSize: Int,
    scrollProgress: Float,
    info: NewsColumnInfo,
    isShowSystemAPP: Boolean,
    onTabClick: (Int) -> Unit,
) {
    val selectedTextColor = LocalColorPallet.current.textPrimary
    run {
        // The selected tab is bold and uses the full text color; the others are medium weight at
        // 60% alpha of the same color. The whole padded, full-height cell is clickable and reports
        // targetIndex.
        val isSelected = currentIndex == targetIndex
        Box(
            modifier = modifier
                .fillMaxHeight()
                .clickable { onTabClick(targetIndex) }
                .padding(horizontal = LocalDimens.current.tabHorizontalPadding),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = info.name.orEmpty(),
                color = if (isSelected) selectedTextColor else selectedTextColor.copy(alpha = 0.6F),
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * TabMenu 展示
 */
@Composable
fun TabMenu(
    modifier: Modifier = Modifier,
    // 第一级使用 background
    level: Int = 0,
    isTabMenuOpen: Boolean = true,
    currentIndex: Int,
    newsColumns: List<NewsColumnInfo>,
    backgroundColor: Color = if (level != 0) {
        LocalColorPallet.current.pageBackground
    } else {
        LocalColorPallet.current.background
    },
    onChangeSelection: (Int) -> Unit = {},
    tabItemResetView: (() -> Unit)? = null,
    // Gets the more button's window bounds each time it moves (the Home user guide points at it).
    onMorePlaced: ((RectF) -> Unit)? = null,
) {
    ConstraintLayout(
        modifier = Modifier
            .then(modifier)
            .background(color = backgroundColor),
    ) {
        // When there is no more button, moreRef is never placed, and the list's end links to the
        // parent's end instead.
        val (tabListRef, moreRef) = createRefs()
        LazyRow(
            modifier = Modifier.constrainAs(tabListRef) {
                start.linkTo(parent.start)
                end.linkTo(if (tabItemResetView != null) moreRef.start else parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                // fillToConstraints makes the LazyRow exactly as wide as the space between its
                // links. The tabs then scroll within that width instead of pushing the more button
                // off screen.
                width = Dimension.fillToConstraints
            },
        ) {
            // Each tab gets its position as targetIndex. A tab is selected when that position
            // equals currentIndex, and a click reports the position rather than the column.
            itemsIndexed(newsColumns) { index, columnInfo ->
                TabItemView(
                    modifier = Modifier,
                    currentIndex = currentIndex,
                    targetIndex = index,
                    itemSize = newsColumns.size,
                    scrollProgress = if (index == currentIndex) 1F else 0F,
                    info = columnInfo,
                    isShowSystemAPP = isTabMenuOpen && level == 0,
                    onTabClick = onChangeSelection,
                )
            }
        }
        // onGloballyPositioned runs after each layout in which the button may have moved, and
        // converts its window bounds to an Android RectF for the callback. Without a callback
        // nothing is reported.
        if (tabItemResetView != null) {
            TabItemMoreView(
                modifier = Modifier.constrainAs(moreRef) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }.onGloballyPositioned { onMorePlaced?.invoke(it.boundsInWindow().toAndroidRectF()) },
                resetView = tabItemResetView,
            )
        }
    }
}
