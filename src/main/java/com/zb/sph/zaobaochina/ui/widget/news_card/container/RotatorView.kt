package com.zb.sph.zaobaochina.ui.widget.news_card.container

import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.ui.widget.container.HorizontalPagerWithBounce
import com.zb.sph.zaobaochina.ui.widget.news_card.CarouselNewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.event.ScrollDirection
import com.zb.sph.zaobaochina.ui.widget.news_card.getNewsListHorizontalPadding
import divider.cardDividerView
import newscard.simpleContainerWrapper
import dimens.LocalDimens

@Composable
fun RotatorCardView(
    modifier: Modifier = Modifier,
    pageTemplateType: PageTemplateType,
    moduleTitle: String,
    subType: String,
    moduleIndex: Int,
    info: NewsCardInfo,
    pageMargin: Dp,
    pageSize: Dp,
    scrollResetTrigger: Long,
    isAutoScroll: Boolean,
    isRepeat: Boolean,
    onBackAction: (NewsCardInfo) -> Unit
) {
    val cardItem = CarouselNewsCardItem(pageTemplateType, moduleIndex, moduleIndex, moduleTitle, subType)
    val scope = rememberCoroutineScope()
    val carouselList = info.children

    /**
     * Nothing to render without any children.
     */
    if (carouselList.isEmpty()) return
    // Keyed on info, so the count is reset whenever the card data changes.
    val menuCount = remember(info) { mutableIntStateOf(0) }

    // Not keyed on info, so the selected tab survives a data change.
    val baseIndex = remember { mutableIntStateOf(0) }
    val titleInfo = remember(info) {
        mutableStateOf(
            NewsColumnInfo(
                subsection = ArrayList()
            ).also { columnInfo ->
                var switchIndexCounter = 0
                info.header?.menus?.let { menus ->
                    menus.forEachIndexed { index, obj ->
                        val name = obj.name

                        if (!name.isNullOrEmpty()) {
                            val type = obj.type
                            // Only menus whose type is empty or "SwitchIndex" get a running switch
                            // index; other named menus get null. Menus [A(null), B("Link"),
                            // C(null)] give A=0, B=null, C=1, and menuCount becomes 2.
                            val switchIndex = if (type.isNullOrEmpty() || type == "SwitchIndex") {
                                switchIndexCounter++
                            } else {
                                null
                            }
                            // index keeps the menu's position in the full list, including menus
                            // skipped for having no name.
                            columnInfo.subsection?.add(obj.copy(index = index, switchIndex = switchIndex))
                        }
                    }
                }

                // Written inside the same info-keyed computation, so the count always matches the
                // subsections just built.
                menuCount.intValue = switchIndexCounter
            }
        )
    }

    // remember returns the earlier instance while the list stays equal. This keeps the key for the
    // auto-scroll wrapper below stable.
    val remeberCarouselList = remember(carouselList) { carouselList }

    // Looping starts a thousand rounds into the list so there is room to swipe backwards. With 5
    // children the pager opens on page 5000, and 5000 % 5 == 0, so the first child shows. The
    // result is clamped so the start page is never negative.
    val initialPage = (if (isAutoScroll && carouselList.size > 1) {
        carouselList.size * 1000  // Start from middle
    } else {
        0
    }).coerceAtLeast(0)

    // Carousel pager state
    val pagerState = rememberPagerState(
        pageCount = {
            if (isAutoScroll && carouselList.size > 1) {
                // Only a looping carousel with two or more children gets an effectively endless
                // page count. A single child never loops.
                Int.MAX_VALUE  // 无限滚动
            } else {
                carouselList.size
            }
        },
        initialPage = initialPage
    )

    // Tab syncing runs only when at least one menu can switch pages.
    if (menuCount.intValue > 0) {
        // Rotator 専用タブ同期処理
        LaunchedEffect(pagerState.currentPage, isAutoScroll, menuCount.intValue) {
            RotatorCardViewEffect(
                pagerState = pagerState,
                isInfinite = isAutoScroll,
                menuCount = menuCount,
                titleInfo = titleInfo,
                baseIndex = baseIndex
            )
        }
    }

    val headerValue = info.header
    val footerValue = info.footer

    // The header's selected index comes from baseIndex, which the tab sync effect updates.
    val borderBottom = baseIndex.intValue

    val dimensions = LocalDimens.current
    val paddingBottomArgument = PaddingValues(
        bottom = dimensions.spacingLarge
    )
    val paddingBottomArgument1 = PaddingValues(
        bottom = dimensions.spacingMedium
    )

    // Simple container wrapper
    simpleContainerWrapper(
        modifier,
        headerValue,
        footer = footerValue,
        selectedIndex = borderBottom,
        isFullWidth = false,
        headerPadding = paddingBottomArgument,
        contentPadding = paddingBottomArgument1,
        onContainerModifierWrapper = remember(scope, pagerState, isAutoScroll, remeberCarouselList, titleInfo, baseIndex, menuCount) {
            RotatorAutoScrollEffect(
                scope = scope,
                pagerState = pagerState,
                isInfinite = isAutoScroll,
                carouselList = remeberCarouselList,
                titleSections = titleInfo,
                baseIndex = baseIndex,
                menuCount = menuCount
            )
        },
        onTap = remember(info, cardItem, onBackAction) {

            CardTapAction(
                info = info,
                eventPageType = cardItem,
                onBackAction = onBackAction
            )
        },
        onBarClick = remember(info, cardItem, onBackAction) {

            CardBarClickHandler(
                info = info,
                eventPageType = cardItem,
                onBackAction = onBackAction
            )
        },

        content = {
            RotatorContent(
                carouselList = remeberCarouselList,
                pageSize = pageSize,
                pageMargin = pageMargin,
                pagerState = pagerState,
                scrollResetTrigger = scrollResetTrigger,
                isRepeat = isAutoScroll,
                pageTemplateType = pageTemplateType,
                moduleIndex = moduleIndex,
                moduleTitle = moduleTitle,
                subType = subType,
                onBackAction = onBackAction
            )
        }
    )

    /**
     * Render bottom divider with style from the layout settings.
     */
    val dividerMarginDp = info.layout?.border?.bottom
    cardDividerView(
        newsDividerStyle = dividerMarginDp,
        horizontalPadding = getNewsListHorizontalPadding()
    )

}

@Composable
fun RotatorView(
    modifier: Modifier,
    dataSource: List<NewsCardInfo>,
    pagerState: PagerState,
    pageMargin: Dp,
    beyondViewportPageCount: Int = 3,
    pageSize: Dp,
    scrollResetTrigger: Long,
    isRepeat: Boolean,
    onClick: (ScrollDirection, Int, Int) -> Unit,
    itemContent: @Composable (
        item: NewsCardInfo,
        itemIndex: Int,
        pageIndex: Int
    ) -> Unit
) {

    val scrollActionSource = remember { mutableStateOf(ScrollDirection.Auto) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Recounted only when dataSource changes.
    val realDataCount = remember(dataSource) { dataSource.size }
    // Starts visible. Only ON_RESUME and ON_PAUSE change it, and it feeds the scroll condition.
    val isVisibleState = remember { mutableStateOf(true) }
    val isDragged by pagerState.interactionSource.collectIsDraggedAsState()
    // Track whether the screen is visible
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> isVisibleState.value = true
                Lifecycle.Event.ON_PAUSE -> isVisibleState.value = false
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // The observer is removed when the owner changes or the view leaves composition, so a
        // stale lifecycle never updates the flag.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    val currentPage = pagerState.currentPage

    LaunchedEffect(
        currentPage,
        isRepeat,
        realDataCount,
    ) {
        RotatorViewEffect4(
            realDataCount = realDataCount,
            pagerState = pagerState,
            dataSource = dataSource,
            isRepeat = isRepeat
        )
    }

    val canPageScroll = remember {
        derivedStateOf {
            PagerCanScrollState(
                scrollResetTrigger = scrollResetTrigger,
                pagerState = pagerState,
                isDragged = isDragged,
                isVisibleState = isVisibleState
            )
        }
    }

    LaunchedEffect(
        key1 = pagerState
    ) {

        RotatorViewEffect5(
            canPageScroll = canPageScroll,
            scrollResetTrigger = scrollResetTrigger,
            pagerState = pagerState,
            dataCount = realDataCount,
            isRepeat = isRepeat,
            scrollActionSource = scrollActionSource
        )

    }

    // Starts at the current page, not zero.
    val lastReportedPage = remember { mutableIntStateOf(pagerState.currentPage) }
    val isSyncingPageState = remember { mutableStateOf(false) }

    val dataSize = realDataCount
    // Restarts when a drag starts or ends, so drag state is passed to the effect fresh.
    LaunchedEffect(
        pagerState,
        isDragged,
        isRepeat,
        dataSize
    ) {
        RotatorViewEffect6(
            pagerState = pagerState,
            isRepeat = isRepeat,
            realDataCount = dataSize,
            dataSource = dataSource,
            onClick = onClick,
            isDragged = isDragged,
            isSyncingPageState = isSyncingPageState,
            lastReportedPage = lastReportedPage,
            scrollActionSource = scrollActionSource
        )

    }

    val pagerContentPadding = LocalDimens.current
    val adjustedPageSize = clampSubtract(pageSize, pagerContentPadding.spacingXLarge)
    // Maps a virtual page onto a data index, e.g. page 5003 with 5 items gives index 3. The
    // dataSize > 0 check avoids a division by zero.
    val canonicalIndex = if (isRepeat && dataSize > 0) currentPage % dataSize else currentPage
    val paddingValues = remember(
        dataSize,
        canonicalIndex,
        isRepeat
    ) {
        if (isRepeat && dataSize > 0) {
            // 无限循环：居中显示
            PaddingValues(
                start = clampSubtract(pageSize / 2, pageMargin / 2),
                end = clampSubtract(pageSize / 2, pageMargin / 2)
            )
        } else if (dataSize != 1 && canonicalIndex == 0) {
            // first
            PaddingValues(
                start = pagerContentPadding.spacingXLarge,
                end = clampSubtract(adjustedPageSize, pageMargin)
            )
        } else if (dataSize != 1 && canonicalIndex == dataSize - 1) {
            // end
            PaddingValues(
                start = clampSubtract(adjustedPageSize, pageMargin),
                end = pagerContentPadding.spacingXLarge
            )
        } else {
            // Middle pages in a non-looping list are centred the same way as looping pages.
            PaddingValues(
                start = clampSubtract(pageSize / 2, pageMargin / 2),
                end = clampSubtract(pageSize / 2, pageMargin / 2)
            )
        }
    }

    HorizontalPagerWithBounce(
        modifier = modifier.fillMaxWidth(),
        state = pagerState,
        contentPadding = paddingValues,
        beyondViewportPageCount = beyondViewportPageCount,
        pageSpacing = pageMargin.coerceAtLeast(0.dp),
        flingBehavior = PagerDefaults.flingBehavior(
            state = pagerState,
            snapPositionalThreshold = 0.2f
        ),
        pageContent = { page ->
            RotatorPageContent(
                page = page,
                isRepeat = isRepeat,
                dataCount = dataSize,
                itemContent = itemContent,
                dataSource = dataSource,
                currentPage = currentPage
            )
        }
    )
}

/**
 * Returns zero rather than a negative size, e.g. 10.dp minus 16.dp gives 0.dp, so paddings never
 * go below zero.
 */
fun clampSubtract(a: Dp, b: Dp): Dp =
    if (a >= b) a - b else 0.dp  // 确保不会小于0
