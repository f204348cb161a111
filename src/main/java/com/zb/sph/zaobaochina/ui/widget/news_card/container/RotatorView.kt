/*
 * Renders a horizontal news carousel inside a card container whose title bar holds menus tied to
 * pages. RotatorCardView turns the header menus into a title list and creates the pager state,
 * with a near-endless page range when auto-scrolling with two or more children. It also keeps the
 * selected title in step with the settled page. RotatorView drives the shared PagerState: it
 * advances it on a timer while the screen is resumed and not dragged, and reports finished user
 * swipes through onClick. When looping, pager pages map onto data with page % dataSize.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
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
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CardBarClickEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.ScrollDirection
import com.zb.sph.zaobaochina.ui.widget.news_card.getNewsListHorizontalPadding
import components.simpleContainerWrapper
import divider.cardDividerView
import dimens.LocalDimens
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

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
    onBackAction: ((NewsCardEvent) -> Unit)?
) {
    // Item descriptor sent with title-bar click events so the receiver knows which module was
    // tapped.
    val cardItem = CarouselNewsCardItem(pageTemplateType, moduleIndex, moduleIndex, moduleTitle, subType)
    // Used only by the menu-click handler built below.
    val scope = rememberCoroutineScope()
    val carouselList = info.children

    /**
     * Nothing to render without any children.
     */
    if (carouselList.isEmpty()) return
    // Keyed on info, so a new card starts from zero. The titleInfo block below then overwrites it,
    // which is why this must be declared first.
    val menuCount = remember(info) { mutableIntStateOf(0) }

    // menuPosition of the menu currently shown as the title. It starts at 0, the first header
    // menu.
    val baseIndex = remember { mutableIntStateOf(0) }
    // Rebuilt only when info changes. It keeps only named menus and gives each its original header
    // position.
    val titleInfo = remember(info) {
        // Counts only switching menus, so their pagePosition values run 0, 1, 2 with no gaps.
        var switchIndexCounter = 0
        val subsection = ArrayList<NewsColumnInfo>()
        // A header or menu list that is null simply yields an empty subsection and a menuCount of
        // 0.
        info.header?.menus?.forEachIndexed { index, obj ->
            if (!obj.name.isNullOrEmpty()) {
                val type = obj.type
                // An untyped menu or a "SwitchIndex" menu gets the next counter value. The
                // post-increment hands the first one 0.
                val switchIndex = if (type.isNullOrEmpty() || type == "SwitchIndex") {
                    switchIndexCounter++
                } else {
                    // Any other type keeps a null pagePosition, so it can be shown as a title but
                    // is never picked by page syncing.
                    null
                }
                // Example: menus [A, B(type other), C] give A(menuPosition 0, pagePosition 0),
                // B(1, null), C(2, 1).
                subsection.add(obj.copy(menuPosition = index, pagePosition = switchIndex))
            }
        }
        menuCount.intValue = switchIndexCounter
        mutableStateOf(NewsColumnInfo(subsection = subsection))
    }

    // Looping starts a thousand rounds into the list so there is room to swipe backwards. With 5
    // children the pager opens on page 5000, and 5000 % 5 == 0, so the first child shows.
    val looping = isAutoScroll && carouselList.size > 1
    val pagerState = rememberPagerState(
        initialPage = if (looping) carouselList.size * 1000 else 0,
        pageCount = { if (looping) Int.MAX_VALUE else carouselList.size },
    )

    // Tab syncing runs only when at least one menu can switch pages: the settled page's child
    // selects the menu whose switch index matches it.
    if (menuCount.intValue > 0) {
        // Relaunched on every settled page change, so each new page re-selects the title.
        LaunchedEffect(pagerState.currentPage, isAutoScroll, menuCount.intValue) {
            // Reduces the pager page to a child index. With 5 children, page 5003 becomes child 3.
            val page = if (looping) pagerState.currentPage % carouselList.size else pagerState.currentPage
            // Children beyond the switching menus wrap onto them. With 2 switching menus at
            // positions 0 and 2, child 3 gives 3 % 2 = 1, so the menu at position 2 is selected.
            titleInfo.value.subsection?.firstOrNull { it.pagePosition == page % menuCount.intValue }?.menuPosition?.let {
                baseIndex.intValue = it
            }
        }
    }

    val dimensions = LocalDimens.current
    // tabCount comes from the switching-menu count, so non-switching menus do not add tabs.
    simpleContainerWrapper(
        modifier = modifier,
        header = info.header,
        footer = info.footer,
        tabCount = menuCount.intValue,
        adaptHeaderFooterStyle = false,
        headerPadding = PaddingValues(bottom = dimensions.spacingLarge),
        contentPadding = PaddingValues(bottom = dimensions.spacingMedium),
        titleBuilder = { titleInfo.value.subsection?.find { it.menuPosition == baseIndex.intValue }?.name ?: "" },
        onDropdownClick = {},
        onTitleClick = { bar ->
            onBackAction?.invoke(CardBarClickEvent(info.copy(childNodes = ArrayList()), bar, cardItem))
        },
        // A picked menu moves the rotator to that menu's page.
        onMenuClick = remember(scope, pagerState, looping, carouselList, titleInfo, baseIndex, menuCount) {
            // The handler is remembered against these keys and is rebuilt only when one of them
            // changes. This avoids handing the container a new lambda on every recomposition.
            RotatorAutoScrollEffect(scope, pagerState, looping, carouselList, titleInfo, baseIndex, menuCount)
        },
    ) {
        // Receives isRepeat = looping, so RotatorView's page-to-data mapping matches the page
        // range chosen above.
        RotatorView(
            modifier = Modifier,
            dataSource = carouselList,
            pagerState = pagerState,
            pageMargin = pageMargin,
            pageSize = pageSize,
            scrollResetTrigger = scrollResetTrigger,
            isRepeat = looping,
            onClick = { _, _, _ -> },
        ) { item, itemIndex, _ ->
            Box {
                // itemIndex is already the data index, not the pager page.
                RotatorItem(itemIndex, item, pageTemplateType, moduleIndex, moduleTitle, subType) { event ->
                    onBackAction?.invoke(event)
                }
            }
        }
    }

    /**
     * Render bottom divider with style from the layout settings.
     */
    cardDividerView(
        config = info.layout?.border?.bottom,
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
    val lifecycleOwner = LocalLifecycleOwner.current
    // Remembered per data list, so the timer and the swipe reports use the list's size.
    val realDataCount = remember(dataSource) { dataSource.size }
    // Starts true because the composable is normally first shown on a resumed screen.
    val isVisibleState = remember { mutableStateOf(true) }
    // True only while a user drag is in progress. Programmatic scrolls leave it false.
    val isDragged = pagerState.interactionSource.collectIsDraggedAsState()
    // Track whether the screen is visible
    DisposableEffect(lifecycleOwner) {
        // Only resume and pause change visibility. Every other lifecycle event is ignored.
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> isVisibleState.value = true
                Lifecycle.Event.ON_PAUSE -> isVisibleState.value = false
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose stops a gone composable from being updated by the
        // lifecycle.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Reading currentPage here makes the function recompose when the page changes, which feeds the
    // padding keys below.
    val currentPage = pagerState.currentPage

    // Auto-scroll may run only while nothing is dragged, the screen is visible, a positive delay
    // is set and there are at least two pages.
    val canPageScroll = remember {
        // derivedStateOf reruns the check when the snapshot states it reads change, and readers
        // are notified only when the Boolean result flips.
        derivedStateOf(PagerCanScrollState(scrollResetTrigger, pagerState, isDragged, isVisibleState, 0) as () -> Boolean)
    }

    // Every scrollResetTrigger milliseconds the pager advances one page (wrapping when not
    // looping) while scrolling is allowed. These moves are not reported as swipes.
    LaunchedEffect(pagerState) {
        // A non-positive delay or a single item means the loop never starts.
        if (scrollResetTrigger <= 0L || realDataCount <= 1) return@LaunchedEffect
        while (true) {
            delay(scrollResetTrigger)
            // When scrolling is not allowed, this tick is skipped and the loop waits another full
            // interval.
            if (canPageScroll.value) {
                // Without looping, 3 items on page 2 give (2 + 1) % 3 = 0, animating back to the
                // start. With looping, the page only grows.
                val next = if (isRepeat) pagerState.currentPage + 1 else (pagerState.currentPage + 1) % realDataCount
                pagerState.animateScrollToPage(next)
            }
        }
    }

    // Baseline for detecting a swipe. It is refreshed at the start of each drag.
    val lastReportedPage = remember { mutableIntStateOf(pagerState.currentPage) }

    val dataSize = realDataCount
    // After a drag ends and the pager settles on another page, the swipe is reported with its
    // direction, the data index and the pager page.
    LaunchedEffect(pagerState, isDragged.value, isRepeat, dataSize) {
        // When a drag starts, the baseline is reset to the page the drag began on. This keeps
        // auto-scroll moves made since the last report out of the direction check.
        if (isDragged.value) {
            lastReportedPage.intValue = pagerState.currentPage
            return@LaunchedEffect
        }
        // Waits until the fling has settled. A new drag changes the isDragged key and cancels this
        // wait.
        snapshotFlow { pagerState.isScrollInProgress }.first { !it }
        // On first launch nothing has moved, so the page equals the baseline and nothing is
        // reported.
        reportSwipe(pagerState, lastReportedPage, isRepeat, dataSize, onClick)
    }

    val pagerContentPadding = LocalDimens.current
    // Width used for the side padding on the first and last pages, floored at zero.
    val adjustedPageSize = clampSubtract(pageSize, pagerContentPadding.spacingXLarge)
    // Data index of the current page. It is a remember key, so the padding is recomputed as the
    // user pages.
    val canonicalIndex = if (isRepeat && dataSize > 0) currentPage % dataSize else currentPage
    val paddingValues = remember(
        dataSize,
        canonicalIndex,
        isRepeat
    ) {
        // Looping has no ends, so every page is centered with equal padding.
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
            // Middle pages, and a single-item list, are centered. With pageSize 40dp and
            // pageMargin 8dp, each side gets 20 - 4 = 16dp.
            PaddingValues(
                start = clampSubtract(pageSize / 2, pageMargin / 2),
                end = clampSubtract(pageSize / 2, pageMargin / 2)
            )
        }
    }

    // A negative margin is clamped to zero spacing. A drag past 20% of a page snaps to the
    // neighbouring page.
    HorizontalPagerWithBounce(
        modifier = modifier.fillMaxWidth(),
        pagerState = pagerState,
        contentPadding = paddingValues,
        beyondBoundsPageCount = beyondViewportPageCount,
        pageSpacing = pageMargin.coerceAtLeast(0.dp),
        flingBehavior = PagerDefaults.flingBehavior(
            state = pagerState,
            snapPositionalThreshold = 0.2f
        ),
    ) { page ->
        // The page content wraps the pager page onto the data (looping) and adds the "n/N" badge.
        RotatorPageContent(
            loop = isRepeat,
            pageCount = dataSize,
            pageContent = { index, item -> itemContent(item as NewsCardInfo, if (isRepeat && dataSize > 0) index % dataSize else index, index) },
            items = dataSource,
            pageIndex = page,
        ).invoke(this, page)
    }
}

/**
 * Reports a user swipe that moved the pager away from [lastReportedPage]: Forward when the page
 * grew, Backward when it shrank, with the data index and the pager page.
 */
private fun reportSwipe(
    pagerState: PagerState,
    lastReportedPage: MutableIntState,
    isRepeat: Boolean,
    dataSize: Int,
    onClick: (ScrollDirection, Int, Int) -> Unit,
) {
    val page = pagerState.currentPage
    val last = lastReportedPage.intValue
    // An empty list returns before the baseline is touched, which also keeps the modulo below from
    // dividing by zero.
    if (page == last || dataSize <= 0) return
    lastReportedPage.intValue = page
    val direction = if (page > last) ScrollDirection.Forward else ScrollDirection.Backward
    // Example: looping with 5 items, moving from 5000 to 5001 reports Forward, data index 1, page
    // 5001.
    onClick(direction, if (isRepeat) page % dataSize else page, page)
}

/**
 * Example: clampSubtract(10.dp, 16.dp) gives 0.dp, and clampSubtract(40.dp, 8.dp) gives 32.dp.
 */
fun clampSubtract(a: Dp, b: Dp): Dp =
    if (a >= b) a - b else 0.dp  // 确保不会小于0
