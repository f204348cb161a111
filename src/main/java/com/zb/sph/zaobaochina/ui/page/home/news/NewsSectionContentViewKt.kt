package com.zb.sph.zaobaochina.ui.page.home.news

import android.view.HapticFeedbackConstants
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.sg.selsadex.zb.common.compose.clickableItem
import com.sg.selsadex.zb.common.compose.viewTag
import com.sg.selsadex.zb.theme.font.LocalTypographyScaleType
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.config.LocalAppConfigs
import com.zb.sph.zaobaochina.app.manager.LocalSystemMode
import com.zb.sph.zaobaochina.core.receiver.ReportInfo
import com.zb.sph.zaobaochina.data.extra.PageTemplateExtraParams
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.data.news.list.isRenderWebView
import com.zb.sph.zaobaochina.data.news.search.NewsSearchKeywordsInfo
import com.zb.sph.zaobaochina.data.web.WebContentType
import com.zb.sph.zaobaochina.ui.page.iam.IamView
import com.zb.sph.zaobaochina.ui.theme.AppRipple
import com.zb.sph.zaobaochina.utils.view.drawablePainter
import dimens.LocalComponentDimens
import kotlinx.coroutines.delay
import org.json.JSONObject
import palette.AppColorSchemes
import palette.LocalColors
import palette.LocalDarkColorScheme
import thememode.isDarkTheme
import titlebar.NewsTitleBar

/**
 * App 顶部搜索栏
 */
@Composable
fun AppTopBar(
    onBack: () -> Unit = {},
    onTitleClick: (NewsSearchKeywordsInfo?) -> Unit,
) {
    val dims = LocalComponentDimens.current
    val colors = LocalColors.current
    val darkColorScheme = LocalDarkColorScheme.current
    val config = LocalAppConfigs.current
    val keywordInfos = config.searchKeywords.collectAsStateWithLifecycle()
    // 增加无限滚动效果
    // 这样第一个和最后一个也可以表现为正常的在中间的情形
    val keywordInfos1 = remember(keywordInfos.value) {
        buildList {
            keywordInfos.value.lastOrNull()?.let { add(it) }
            addAll(keywordInfos.value)
            keywordInfos.value.firstOrNull()?.let { add(it) }
        }
    }
    // Keyed on the padded list, so a new keyword list resets the position. Any non-empty input
    // pads to at least 3 items, so the start index is 1 (the first real keyword) unless the list
    // is empty.
    val lazyListState = rememberSaveable(keywordInfos1, saver = LazyListState.Saver) {
        LazyListState(if (keywordInfos1.size > 1) 1 else 0)
    }
    // Tracks the visible item separately from the list state. The auto-scroll and the click
    // handler read it, and it is saved alongside the scroll position.
    val keywordInfoIndex = rememberSaveable(keywordInfos1) {
        mutableIntStateOf(if (keywordInfos1.size > 1) 1 else 0)
    }
    // Re-aligns the list to the saved index once items exist, since the restored scroll position
    // can be applied before the items arrive.
    LaunchedEffect(keywordInfos1.size) {
        if (keywordInfos1.size > 1) {
            lazyListState.scrollToItem(keywordInfoIndex.intValue)
        }
    }

    // Pauses the keyword auto-scroll. It is set on ON_CREATE and cleared whenever
    // config.languageUpdateTime changes.
    var isChangeLang by remember { mutableStateOf(false) }
    val autoScrollTimeRange = remember { 2000L }
    val lifecycleOwner = LocalLifecycleOwner.current
    val currentTime = rememberSaveable { mutableLongStateOf(0) }
    LaunchedEffect(config.languageUpdateTime) {
        isChangeLang = false
        currentTime.longValue = System.currentTimeMillis()
    }
    DisposableEffect(lifecycleOwner) {
        val lifecycle = lifecycleOwner.lifecycle
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_CREATE) {
                isChangeLang = true
            }
        }
        // addObserver dispatches the events needed to reach the owner's current state, so an owner
        // that is already created delivers ON_CREATE here at registration.
        lifecycle.addObserver(observer)
        // Removes the observer when the owner changes or this leaves composition, so the old
        // lifecycle never keeps updating this state.
        onDispose { lifecycle.removeObserver(observer) }
    }
    // 设置根据指定的时间自动跳转
    LaunchedEffect(keywordInfos1, isChangeLang) {
        if (isChangeLang || keywordInfos1.size <= 1) {
            return@LaunchedEffect
        }
        while (true) {
            delay(timeMillis = autoScrollTimeRange)
            // 滚动到下一个
            val nextIndex = keywordInfoIndex.intValue + 1
            lazyListState.animateScrollToItem(index = nextIndex)
            // Reaching the last item means the copy of the first keyword is showing. Snapping to
            // index 1 shows the same text, so the loop looks continuous. With [C, A, B, C, A] the
            // index goes 1→2→3→4, then snaps to 1. With [A, A, A] it goes 1→2, then snaps to 1.
            if (nextIndex >= keywordInfos1.lastIndex) {
                // 末尾的一项与第一项相同, 跳回第一项继续循环
                lazyListState.scrollToItem(1)
                keywordInfoIndex.intValue = 1
            } else {
                keywordInfoIndex.intValue = nextIndex
            }
        }
    }
    Box(
        modifier = Modifier
            .background(color = colors.background)
            .statusBarsPadding()
            .fillMaxWidth()
            .wrapContentHeight(),
    ) {
        Image(
            painter = drawablePainter(R.drawable.ic_home_index_logo_title),
            contentDescription = "LOGO",
            modifier = Modifier
                .viewTag("img_logo_title_of_title_bar")
                .padding(start = dims.spaceLarge)
                .align(Alignment.CenterStart)
                .size(dims.logoSize)
                .pointerInput(Unit) {
                    // Only a double tap on the logo triggers onBack. Single taps do nothing.
                    detectTapGestures(onDoubleTap = { onBack() })
                },
            contentScale = ContentScale.FillHeight,
        )
        Row(
            modifier = Modifier
                .padding(
                    start = dims.searchBarStartSpace,
                    top = dims.spaceSmall,
                    end = dims.spaceLarge,
                    bottom = dims.spaceSmall,
                )
                .fillMaxWidth()
                .height(LocalComponentDimens.current.searchBarHeight)
                .clip(shape = RoundedCornerShape(dims.searchBarRadius))
                .background(color = LocalColors.current.searchBarBackground)
                .padding(horizontal = dims.spaceMedium)
                .clickableItem(onClick = {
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
                    .padding(end = dims.spaceSmall)
                    .size(dims.spaceMedium),
            )
            // Keyword font size follows the user's typography scale, for example 12sp at scale 1.2
            // gives 14.4sp.
            val typographyScaleType = LocalTypographyScaleType.current
            LazyColumn(
                modifier = Modifier
                    .viewTag("lv_sticker")
                    .fillMaxWidth()
                    .height(LocalComponentDimens.current.keywordListHeight),
                state = lazyListState,
                userScrollEnabled = false,
            ) {
                items(keywordInfos1) { keywordInfo ->
                    Text(
                        modifier = Modifier
                            .fillParentMaxHeight()
                            .wrapContentHeight(align = Alignment.CenterVertically),
                        text = keywordInfo.title.orEmpty(),
                        color = colors.searchKeywordText,
                        fontSize = 12.sp * typographyScaleType.fontScale,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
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
 * 新闻栏目页面的统一入口
 */
@Composable
fun NewsContentView(
    modifier: Modifier,
    navController: NavBackStack<NavKey>,
    appBarHeight: Int,
    topColumnInfo: NewsColumnInfo?,
    pageTemplateType: PageTemplateType,
    tabMenuIsOpen: Boolean,
    isTabFixedHeader: Boolean,
    onBack: ((String) -> Unit)?,
    onLogin: ((String) -> Unit)?,
    contentView: @Composable (topColumnInfo: NewsColumnInfo?, tabColumnInfoList: List<NewsColumnInfo>?) -> Unit,
) {
    Column(
        modifier = Modifier
            .then(modifier)
            .fillMaxSize()
            .background(LocalColors.current.background),
    ) {
        val context = LocalContext.current
        val columnInfoList = topColumnInfo?.children
        // 全屏显示统一使用 webView
        if (topColumnInfo != null && topColumnInfo.isRenderWebView()) {
            val pageTemplateExtraParams = remember(topColumnInfo) {
                PageTemplateExtraParams(
                    url = topColumnInfo.targetUrl,
                    columnInfo = topColumnInfo,
                    requestFrom = "WebContentView",
                )
            }
            WebContentView(
                null,
                navController,
                pageTemplateExtraParams,
                WebContentType.Url(topColumnInfo.targetUrl),
                appBarHeight,
                isTabFixedHeader,
                onBack,
                onLogin,
            )
        } else if (columnInfoList.isNullOrEmpty()) {
            // 没有子栏目时按照栏目自身的主题模式显示
            val columnInfo = remember(topColumnInfo, columnInfoList) {
                // In this branch columnInfoList is null or empty, so this resolves to
                // topColumnInfo.
                columnInfoList?.firstOrNull() ?: topColumnInfo
            }
            // A column with no theme mode of its own inherits the current system mode.
            val themeMode = columnInfo?.uiThemeMode
                ?: LocalSystemMode.current
            val isDarkTheme = context.isDarkTheme(themeMode)
            // Overrides the theme locals so the whole subtree draws with this column's light or
            // dark colours rather than the app's.
            CompositionLocalProvider(
                LocalSystemMode provides themeMode,
                LocalDarkColorScheme provides isDarkTheme,
                LocalColors provides AppColorSchemes.colorsOf(isDarkTheme),
            ) {
                NewsColumnContentView(
                    columnInfo = columnInfo,
                    topColumnInfo = topColumnInfo,
                    pageTemplateType = pageTemplateType,
                    appBarHeight = appBarHeight,
                    navController = navController,
                    tabMenuIsOpen = tabMenuIsOpen,
                    isTabFixedHeader = isTabFixedHeader,
                )
            }
        } else {
            // Only columns with children reach the caller's content, which receives the non-empty
            // child list.
            contentView(
                topColumnInfo,
                columnInfoList,
            )
        }
    }
}

/**
 * 新闻栏目内容页
 */
@Composable
fun NewsSectionContentView(
    modifier: Modifier,
    navController: NavBackStack<NavKey>,
    appBarHeight: Int = 0,
    pageType: Int? = null,
    primaryColumnInfo: NewsColumnInfo?,
    templateType: PageTemplateType,
    isTabFixedHeader: Boolean = true,
    tabMenuIsOpen: Boolean = false,
    pageReport: ReportInfo? = null,
    logReport: (Map<String, Any?>) -> Unit = {},
    updateUserInfo: (JSONObject.() -> Unit) -> Unit = {},
    onLogin: (String, String?, Int) -> Unit = { _, _, _ -> },
    onBack: ((String) -> Unit)? = null,
    onDetail: ((String) -> Unit)? = null,
    onDetailRefresh: ((NewsSearchKeywordsInfo?) -> Unit)? = null,
    onOpenTabMenu: ((Int) -> Unit)? = null,
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier.then(modifier),
    ) {
        // A zero appBarHeight means this view draws its own title bar. Otherwise the caller
        // supplies the bar.
        if (appBarHeight == 0) {
            val view = LocalView.current
            // Only isHome == 1 counts as home. A null column or a null flag gets the plain title
            // bar.
            if (primaryColumnInfo?.isHome != 1) {
                NewsTitleBar(title = primaryColumnInfo?.name)
            } else {
                AppTopBar(
                    onBack = { view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY) },
                    onTitleClick = { keywordInfo -> onDetailRefresh?.invoke(keywordInfo) },
                )
            }
            // IamView is shown only on the home page, below its search bar.
            if (primaryColumnInfo?.isHome == 1) {
                IamView(navController, null)
            }
        }
        NewsContentView(
            modifier = Modifier.fillMaxSize(),
            navController = navController,
            appBarHeight = appBarHeight,
            topColumnInfo = primaryColumnInfo,
            pageTemplateType = templateType,
            tabMenuIsOpen = tabMenuIsOpen,
            isTabFixedHeader = isTabFixedHeader,
            onBack = onBack,
            onLogin = onDetail,
        ) { topColumnInfo, tabColumnInfoList ->
            UnifiedItemsContentView(
                topColumnInfo = topColumnInfo,
                tabColumnInfoList = tabColumnInfoList,
                primaryColumnInfo = primaryColumnInfo,
                pageTemplateType = templateType,
                appBarHeight = appBarHeight,
                pageType = pageType,
                navController = navController,
                context = context,
                isTabFixedHeader = isTabFixedHeader,
                pageReport = pageReport,
                logReport = logReport,
                updateUserInfo = updateUserInfo,
                onLogin = onLogin,
                onDetailRefresh = onDetailRefresh,
                onOpenTabMenu = onOpenTabMenu,
            )
        }
    }
}

/**
 * TabMenu 更多按钮
 */
@Composable
fun TabItemMoreView(modifier: Modifier = Modifier, resetView: () -> Unit) {
    ConstraintLayout(
        modifier = Modifier
            .then(modifier)
            .clickableItem(onClick = resetView),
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
            tint = LocalColors.current.textMain,
        )
    }
}

/**
 * TabMenu Item 显示
 */
@OptIn(ExperimentalMaterial3Api::class)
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
    val selectedTextColor = LocalColors.current.tabSelected
    // Applies the app's ripple style to tab clicks.
    CompositionLocalProvider(LocalRippleConfiguration provides AppRipple.configuration) {
        val isSelected = currentIndex == targetIndex
        Box(
            modifier = modifier
                .fillMaxHeight()
                .clickable { onTabClick(targetIndex) },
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
        LocalColors.current.secondaryBackground
    } else {
        LocalColors.current.background
    },
    onChangeSelection: (Int) -> Unit = {},
    tabItemResetView: (() -> Unit)? = null,
) {
    ConstraintLayout(
        modifier = Modifier
            .then(modifier)
            .background(color = backgroundColor),
    ) {
        val (tabListRef, moreRef) = createRefs()
        LazyRow(
            modifier = Modifier.constrainAs(tabListRef) {
                start.linkTo(parent.start)
                // With a more button the tab row ends at its start, so the last tab is never
                // covered. Without one it spans the full width.
                end.linkTo(if (tabItemResetView != null) moreRef.start else parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                width = Dimension.fillToConstraints
            },
        ) {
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
        if (tabItemResetView != null) {
            TabItemMoreView(
                modifier = Modifier.constrainAs(moreRef) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
                resetView = tabItemResetView,
            )
        }
    }
}
