/*
 * Renders horizontally paged news cards in Compose. HorizontalPageListView turns one card's
 * children into pager pages inside a container with a header and footer. It keeps the header's
 * selected menu and the pager's current page in step both ways: a menu tap scrolls the pager, and
 * a page change updates the selected menu. It also gives all pages one height through a shared
 * measured height, which is cleared when the typography scale changes. HorizontalPageView is a
 * general pager that uses a PagerState owned by the caller, draws each list entry through a
 * composable the caller supplies, and follows the host lifecycle's resume and pause events.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import com.zb.sph.zaobaochina.ui.widget.news_card.getNewsListHorizontalPadding
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import com.sg.selsadex.zb.theme.font.LocalTypographyScaleType
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.sg.selsadex.zb.common.compose.withTestTag
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.container.HorizontalPagerWithBounce
import dimens.LocalDimens
import kotlinx.coroutines.launch
import divider.cardDividerView
import components.simpleContainerWrapper
import com.zb.sph.zaobaochina.data.news.list.CardBarInfo
import com.zb.sph.zaobaochina.data.news.list.getNewsCardType
import com.zb.sph.zaobaochina.ui.widget.news_card.HorizontalNewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardFactory
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardViewDefaults
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent
import app.theme.LocalColorPallet as LocalThemeColors

/**
 * Paged horizontal card: each child of [data] is one page, rendered by the renderer its card type
 * maps to. Header menus that are untyped or "SwitchIndex" stand for pages in order, so a swipe
 * moves the header's selected tab. Header and footer taps report the tapped bar to [onTitleClick].
 */
@Composable
fun HorizontalPageListView(
    modifier: Modifier,
    cardListItem: NewsCardItem,
    data: NewsCardInfo,
    values: PaddingValues = PaddingValues(LocalDimens.current.spacing),
    onTitleClick: (CardBarInfo?) -> Unit,
    onCardEvent: ((NewsCardEvent) -> Unit)?,
) {
    // This is declared before columnData because the columnData block writes the count of
    // pager-backed menus into it. It is keyed on data, so each new card recomputes that count.
    val swipeIndexCount = remember(data) { mutableIntStateOf(0) }
    // Rebuilt whenever data changes. Each menu keeps its list position as menuPosition, and
    // pager-backed menus also get consecutive page numbers. For example, menus [untyped, "Link",
    // "SwitchIndex"] get pagePosition 0, null and 1, and the swipe count becomes 2.
    val columnData = remember(data) {
        var pageIndexCount = 0
        val subsection = ArrayList<NewsColumnInfo>()
        data.header?.menus?.forEachIndexed { index, info ->
            // only untyped or "SwitchIndex" menus are backed by a pager page
            val pageIndex = if (info.type.isNullOrEmpty() || info.type == "SwitchIndex") {
                // The post-increment gives the menu the current count and then advances it, so the
                // first pager-backed menu gets page 0.
                pageIndexCount++
            } else {
                null
            }
            subsection.add(info.copy(menuPosition = index, pagePosition = pageIndex))
        }
        swipeIndexCount.intValue = pageIndexCount
        NewsColumnInfo(subsection = subsection)
    }
    val pages = data.children
    // The page count follows the number of children, not the number of pager-backed menus. A child
    // past the last such menu has no menu to select, and its footer title fallback finds no name.
    val pagerState = rememberPagerState(pageCount = { pages.size })
    val scope = rememberCoroutineScope()
    // This holds a menuPosition, which is an index into the header menu list, not a page number.
    // It starts at the first menu and is not keyed on data, so it keeps its value when data
    // changes.
    val selectedIndex = remember { mutableIntStateOf(0) }
    // With no pager-backed menus there is no page to map back.
    if (swipeIndexCount.intValue > 0) {
        // This restarts on every page change. With the menus in the example above, page 1 selects
        // menuPosition 2. A page with no matching menu leaves the selection as it was.
        LaunchedEffect(pagerState.currentPage) {
            columnData.subsection?.firstOrNull { it.pagePosition == pagerState.currentPage }?.let {
                selectedIndex.intValue = it.menuPosition
            }
        }
    }
    // The top divider is drawn outside the container, from the layout's top border config, with
    // the list's horizontal padding.
    cardDividerView(
        config = data.layout?.border?.top,
        horizontalPadding = getNewsListHorizontalPadding()
    )
    // The title shows the name of the menu at selectedIndex, or an empty string when none matches.
    // onMenuClick uses the tapped position directly as a list index into subsection. This works
    // because every menuPosition was set to its index in that list.
    simpleContainerWrapper(
        modifier = Modifier.then(modifier),
        header = data.header,
        footer = data.footer,
        tabCount = swipeIndexCount.intValue,
        adaptHeaderFooterStyle = false,
        headerPadding = PaddingValues(),
        contentPadding = PaddingValues(),
        titleBuilder = { columnData.subsection?.find { it.menuPosition == selectedIndex.intValue }?.name ?: "" },
        onDropdownClick = {},
        onTitleClick = onTitleClick,
        onMenuClick = { _, position ->
            selectedIndex.intValue = position
            columnData.subsection?.getOrNull(position)?.pagePosition?.let { page ->
                scope.launch {
                    // Only menus with a page position move the pager. Other menus just change the
                    // highlighted position.
                    pagerState.animateScrollToPage(page)
                }
            }
        },
    ) {
        val dimens = LocalDimens.current
        val density = LocalDensity.current
        // This is keyed on the typography scale, so a font size change clears the recorded height
        // and the pages are measured again. Without the key, the old tallest height would stay as
        // a minimum even after the text shrinks.
        val measuredHeight = remember(LocalTypographyScaleType.current) { mutableStateOf<Int?>(null) }
        // One extra page on each side stays composed for smoother swipes. A slow drag past 20% of
        // a page snaps to the neighbouring page.
        HorizontalPagerWithBounce(
            modifier = Modifier.withTestTag("HorizontalPageView").fillMaxWidth().wrapContentHeight(),
            pagerState = pagerState,
            contentPadding = PaddingValues(
                top = values.calculateTopPadding(),
                bottom = values.calculateBottomPadding(),
            ),
            beyondBoundsPageCount = 1,
            pageSpacing = dimens.spacing,
            verticalAlignment = Alignment.Top,
            flingBehavior = PagerDefaults.flingBehavior(
                state = pagerState,
                snapPositionalThreshold = 0.2f
            )
        ) { page ->
            val child = pages[page]
            // A child without a footer title shows the name of the header menu that stands for
            // its page.
            if (child.footer?.title.isNullOrEmpty()) {
                // The assignment writes into the child's own footer object, so later compositions
                // see a non-empty title and skip this step. A child with no footer is left
                // unchanged. A page with no matching menu gets a null title.
                child.footer?.title = columnData.subsection?.find { it.pagePosition == page }?.name
            }
            // The renderer is picked from the child's card type once per child object and reused
            // on recomposition.
            val cardView = remember(child) { NewsCardFactory.createCardView(child.getNewsCardType(), child) }
            // The item pairs this page number with the outer card's template type and index. The
            // scene title falls back to the parent name and then to an empty string.
            NewsCardViewDefaults.renderCardView(
                // Every page records its height and takes the tallest one recorded as its minimum,
                // so the pages settle on one height and the pager does not jump on a swipe.
                modifier = Modifier
                    .then(measuredHeight.value?.let { Modifier.sizeIn(minHeight = with(density) { it.toDp() }) } ?: Modifier)
                    .fillMaxWidth()
                    .onGloballyPositioned { if (it.isAttached) measuredHeight.value = maxOf(measuredHeight.value ?: 0, it.size.height) },
                item = HorizontalNewsCardItem(
                    cardListItem.tplType,
                    page,
                    cardListItem.index,
                    data.sceneTitle ?: cardListItem.parentName.orEmpty(),
                    data.sceneId.orEmpty(),
                ),
                position = page,
                isScrolling = pagerState.isScrollInProgress,
                onItemClick = onCardEvent,
                cardView = cardView,
            )
        }
    }
    // The bottom divider mirrors the top one and uses the layout's bottom border config.
    cardDividerView(
        config = data.layout?.border?.bottom,
        horizontalPadding = getNewsListHorizontalPadding()
    )
}

/**
 * Draws one page for each page of the caller's pagerState and takes the item at that index from
 * dataSource. A page index past the end of dataSource draws nothing, because the page count comes
 * from pagerState, not from the list. itemContent receives an empty Modifier, the page number, the
 * item and info as the parent.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HorizontalPageView(
    modifier: Modifier,
    pagerState: PagerState,
    scrollState: ScrollState = rememberScrollState(),
    info: NewsColumnInfo,
    dataSource: List<NewsColumnInfo>,
    backgroundColor: Color = LocalThemeColors.current.listItemBg,
    values: PaddingValues = PaddingValues(LocalDimens.current.spacing),
    lineColor: Color = Color.Transparent,
    horizontal: Arrangement.Horizontal = Arrangement.Start,
    vertical: Alignment.Vertical = Alignment.Top,
    onPageClick: () -> Unit,
    indicator: @Composable (Int) -> Unit = {},
    itemContent: @Composable (modifier: Modifier, position: Int, item: NewsColumnInfo, parent: NewsColumnInfo) -> Unit
) {
    // The caller's modifier is applied after the test tag. The background comes before the
    // padding, so it fills the padded area too. Only the vertical part of values is used here; the
    // horizontal inset comes from the pager's content padding.
    Column(
        modifier = Modifier
            .withTestTag("horizontal_list_view")
            .then(modifier)
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(
                top = values.calculateTopPadding(),
                bottom = values.calculateBottomPadding()
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val dimens = LocalDimens.current
        rememberCoroutineScope()
        // This starts true before any lifecycle event arrives. The observer below sets it on
        // resume and clears it on pause.
        val isResumed = remember { mutableStateOf(true) }
        val isDragged by pagerState.interactionSource.collectIsDraggedAsState()
        val lifecycleOwner = LocalLifecycleOwner.current
        // The effect is keyed on lifecycleOwner, so a new owner gets a fresh observer and the
        // observer on the old owner is removed.
        DisposableEffect(lifecycleOwner) {
            // tracks whether the host screen is in the foreground
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_RESUME -> isResumed.value = true
                    Lifecycle.Event.ON_PAUSE -> isResumed.value = false
                    else -> {}
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            // Removing the observer when the effect leaves composition, or when the owner changes,
            // stops it from writing to isResumed after that point.
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
        LaunchedEffect(isDragged, pagerState.currentPage, isResumed.value) {
        }
        // Each page is inset by the spacing on both sides and separated from its neighbours by the
        // same spacing. The snap threshold and the one extra composed page on each side match
        // HorizontalPageListView.
        HorizontalPagerWithBounce(
            modifier = Modifier.withTestTag("HorizontalPageView").fillMaxWidth().wrapContentHeight(),
            pagerState = pagerState,
            contentPadding = PaddingValues(start = dimens.spacing, end = dimens.spacing),
            beyondBoundsPageCount = 1,
            pageSpacing = dimens.spacing,
            flingBehavior = PagerDefaults.flingBehavior(
                state = pagerState,
                snapPositionalThreshold = 0.2f
            )
        ) { page ->
            dataSource.getOrNull(page)?.let { item ->
                itemContent(Modifier, page, item, info)
            }
        }
    }
}
