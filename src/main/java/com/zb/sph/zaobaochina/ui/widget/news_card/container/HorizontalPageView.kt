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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.sg.selsadex.zb.common.compose.withTag
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.card.CardCallbackAction
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.container.HorizontalPagerWithBounce
import dimens.LocalDimens
import kotlinx.coroutines.launch
import divider.cardDividerView
import newscard.simpleContainerWrapper
import app.theme.LocalColorPallet as LocalThemeColors

@Composable
fun HorizontalPageListView(
    modifier: Modifier,
    cardListItem: NewsCardItem,
    data: NewsCardInfo,
    values: PaddingValues = PaddingValues(LocalDimens.current.spacing),
    onItemClicked: (CardCallbackAction) -> Unit = {},
    onPageChanged: ((Int) -> Unit)? = null
) {
    val scope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    val column = remember { mutableStateOf<NewsColumnInfo?>(null) }
    // Keyed on data so the count restarts at zero for new card data before the menus are
    // recounted.
    val swipeIndexCount = remember(data) { mutableIntStateOf(0) }
    // Rebuilt whenever data changes. Each menu keeps its list position as index, and pager-backed
    // menus also get consecutive page numbers. For example, menus [untyped, "Link", "SwitchIndex"]
    // get pageIndex 0, null and 1, and the swipe count becomes 2.
    val columnData = remember(data) {
        mutableStateOf(
            NewsColumnInfo(subsection = arrayListOf()).apply {
                // get data
                var pageIndexCount = 0
                data.header?.menus?.forEachIndexed { index, info ->
                    // only untyped or "SwitchIndex" menus are backed by a pager page
                    val pageIndex = if (info.type.isNullOrEmpty() || info.type == "SwitchIndex") {
                        // Post-increment, so the first pager-backed menu maps to page 0.
                        pageIndexCount++
                    } else {
                        null
                    }
                    this.subsection?.add(info.copy(index = index, pageIndex = pageIndex))
                }
                // Written inside the same remember block, so the count is already current when the
                // keyed remember below reads it.
                swipeIndexCount.intValue = pageIndexCount
            }
        )
    }
    val clickAction: (() -> Unit)? = if (data.header != null) {
        {
            onItemClicked(
                CardCallbackAction(
                    kind = CardCallbackAction.VIEW_ALL,
                    info = data
                )
            )
        }
    } else {
        null
    }
    val initialPage = remember(swipeIndexCount.intValue) { 0 }
    val pagerState = rememberPagerState(
        initialPage = if (initialPage < 0) 0 else initialPage,
        initialPageOffsetFraction = 0f,
        pageCount = { data.pageCount }
    )
    val selectedIndex = remember { mutableIntStateOf(0) }
    // With no pager-backed menus there is no page to map back, so the header selection is then
    // driven only by menu taps.
    if (swipeIndexCount.intValue > 0) {
        LaunchedEffect(pagerState.currentPage) {
            val page = pagerState.currentPage
            // Maps the settled page back to its menu position so the header highlight follows
            // swipes. If no menu owns the page, the selection is left unchanged.
            columnData.value.subsection?.firstOrNull { it.pageIndex == page }?.let {
                selectedIndex.intValue = it.index
            }
        }
    }
    cardDividerView(
        config = data.layout?.border?.top,
        horizontalPadding = getNewsListHorizontalPadding()
    )
    simpleContainerWrapper(
        modifier = Modifier.then(modifier),
        header = data.header,
        headerActionColor = LocalThemeColors.current.headerActionColor,
        footer = data.footer,
        selectedIndex = selectedIndex.intValue,
        showAuthor = false,
        menuItemClicked = { position, _ ->
            selectedIndex.intValue = position
            columnData.value.subsection?.getOrNull(position)?.pageIndex?.let { page ->
                scope.launch {
                    // Only menus with a pageIndex move the pager. Other menus just change the
                    // highlighted position.
                    pagerState.animateScrollToPage(page)
                }
            }
        },
        headerClicked = clickAction,
        headerIconClicked = { onItemClicked(it) }
    ) {
        // A non-null column value takes precedence over the menu list derived from data.
        HorizontalPageView(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            pagerState = pagerState,
            scrollState = scrollState,
            info = column.value ?: columnData.value,
            dataSource = cardListItem.pageDataSource,
            backgroundColor = LocalThemeColors.current.listItemBg,
            values = values,
            lineColor = Color.Transparent,
            horizontal = Arrangement.Start,
            vertical = Alignment.Top,
            onPageClick = {

            },
            itemContent = { _, position, _, _ ->
                cardListItem.cardCallback(position, onPageChanged)
            }
        )
    }
    cardDividerView(
        config = data.layout?.border?.bottom,
        horizontalPadding = getNewsListHorizontalPadding()
    )
}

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
    Column(
        modifier = Modifier
            .withTag("horizontal_list_view")
            .then(modifier)
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(
                top = values.calculateStartPadding(LayoutDirection.Ltr),
                bottom = values.calculateStartPadding(LayoutDirection.Ltr)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val dimens = LocalDimens.current
        rememberCoroutineScope()
        // Starts as true so the screen counts as in the foreground until the first ON_PAUSE
        // arrives.
        val isResumed = remember { mutableStateOf(true) }
        val isDragged by pagerState.interactionSource.collectIsDraggedAsState()
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on the owner so a new owner gets its own observer. The old observer is removed on
        // dispose so it does not outlive this composition.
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
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
        LaunchedEffect(isDragged, pagerState.currentPage, isResumed.value) {
        }
        // One extra page on each side stays composed for smoother swipes. A slow drag past 20% of
        // a page snaps to the neighbouring page. Pages without a matching dataSource entry render
        // nothing.
        HorizontalPagerWithBounce(
            modifier = Modifier.withTag("HorizontalPageView").fillMaxWidth().wrapContentHeight(),
            state = pagerState,
            contentPadding = PaddingValues(start = dimens.spacing, end = dimens.spacing),
            beyondViewportPageCount = 1,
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
