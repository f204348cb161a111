/*
 * Shows a news banner as a horizontal pager of child news cards with a dot indicator, inside a
 * header/footer container with optional top and bottom dividers. The first TransientBannerView
 * unpacks a NewsCardInfo and passes its children to the second. The second owns the pager: in loop
 * mode it pads the list with copies, auto-advances on a timer, jumps off the copies once the pager
 * settles, and reports user swipes through notifyCardEffect. PagerIndicatorView draws one dot per
 * real page, and its taps are mapped back to pager pages.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import androidx.compose.ui.platform.LocalContext
import app.util.ContextUtils
import com.zb.sph.zaobaochina.R
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.data.news.list.CardStyleInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.container.HorizontalPagerWithBounce
import com.zb.sph.zaobaochina.ui.widget.news_card.CarouselNewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent
import dimens.LocalDimens
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import divider.cardDividerView
import components.simpleContainerWrapper
import com.zb.sph.zaobaochina.data.news.list.getNewsCardType
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardFactory
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardViewDefaults
import com.zb.sph.zaobaochina.ui.widget.news_card.TransientBannerItem
import com.zb.sph.zaobaochina.ui.widget.news_card.getNewsListHorizontalPadding
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CardBarClickEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.ScrollDirection
import app.theme.LocalColorPallet as LocalThemeColors

/**
 * Entry point for a banner card. It accepts a null or childless data value and still draws the
 * container, but the dividers and pager only appear when there are children. Bar taps and child
 * card clicks are passed to notifyCardEvent. Swipe effects from the inner pager are dropped here.
 */
@Composable
fun TransientBannerView(
  modifier: Modifier = Modifier,
  templateType: PageTemplateType = PageTemplateType.Unknown,
  sceneName: String,
  contentId: String,
  sectionNumber: Int,
  data: NewsCardInfo?,
  notifyCardEvent: ((NewsCardEvent) -> Unit)?,
) {
  // Used only as the item for bar clicks. sectionNumber fills both of its index arguments.
  val standardItem = CarouselNewsCardItem(
    templateType,
    sectionNumber,
    sectionNumber,
    sceneName,
    contentId,
  )
  val dimens = LocalDimens.current
  val gapSize = remember(data?.layout) {
    // The design gap is taken as dp, as the vertical list does; it falls back to 20 and is
    // recomputed when the layout changes.
    (data?.layout?.gapValue ?: 20).dp
  }
  if (data != null && !data.children.isNullOrEmpty()) {
    cardDividerView(config = data.layout?.border?.top)
  }
  // Header and footer taps report the tapped bar for this banner.
  simpleContainerWrapper(
    modifier = Modifier.then(modifier),
    header = data?.header,
    footer = data?.footer,
    tabCount = 0,
    adaptHeaderFooterStyle = false,
    headerPadding = PaddingValues(),
    contentPadding = PaddingValues(vertical = dimens.spacingMedium()),
    titleBuilder = { "" },
    onDropdownClick = {},
    onTitleClick = { bar -> notifyCardEvent?.invoke(CardBarClickEvent(data, bar, standardItem)) },
  ) {
    // Each page renders its child card with the renderer its type maps to; the real item position is
    // the item's outer index and this banner's position its inner index.
    TransientBannerView(
      dataSource = data?.children.orEmpty(),
      cardStyleInfo = data?.layout,
      horizontalPadding = gapSize,
      contentPadding = getNewsListHorizontalPadding(),
      notifyCardEffect = { _, _, _ -> },
    ) { _, child, position ->
      // A lone child without its own ratio takes the banner's ratio, fitted to the screen width
      // less 40dp of padding.
      val context = LocalContext.current
      // The assignment writes into the child's own layout object, so later compositions see the
      // ratio as already set. Nothing is assigned when child.layout is null.
      if (child.layout?.aspectRatio == null && data?.children?.size == 1) {
        child.layout?.aspectRatio = data.layout?.getAspectRatioValueWithWidth(
          ContextUtils.getScreenWidth(context),
          context.resources.getDimensionPixelSize(R.dimen.dp_40),
        )
      }
      // The card view is rebuilt only when a different child instance arrives, not on every
      // recomposition.
      val cardView = remember(child) { NewsCardFactory.createCardView(child.getNewsCardType(), child) }
      // isScrolling is fixed to false here. The position passed in is the real index from the
      // inner pager, not the padded page index.
      NewsCardViewDefaults.renderCardView(
        modifier = Modifier.fillMaxSize(),
        item = TransientBannerItem(templateType, position, sectionNumber, sceneName, contentId),
        position = position,
        isScrolling = false,
        onItemClick = notifyCardEvent,
        cardView = cardView,
      )
    }
  }
  // This uses the same condition as the top divider, so both dividers appear together or neither
  // does.
  if (data != null && !data.children.isNullOrEmpty()) {
    cardDividerView(config = data.layout?.border?.bottom)
  }
}

/**
 * Generic looping pager. itemContent receives the pager page, its item and the real index.
 * notifyCardEffect receives the real index, the item and the scroll direction after a user drag
 * lands on a different page.
 */
@Composable
fun TransientBannerView(
  modifier: Modifier = Modifier,
  dataSource: List<NewsCardInfo>,
  cardStyleInfo: CardStyleInfo?,
  horizontalPadding: Dp,
  contentPadding: Dp,
  notifyCardEffect: (Int, Any?, Any?) -> Unit,
  itemContent: @Composable (
    Int,
    NewsCardInfo,
    Int,
  ) -> Unit,
) {
  // With no items, nothing is drawn and none of the effects below start.
  if (dataSource.isEmpty()) return
  // This is reset to Auto before each timed advance and is passed as the third argument of
  // notifyCardEffect.
  var scrollDirection by remember {
    mutableStateOf(ScrollDirection.Auto)
  }
  // A missing delay defaults to 3000 ms. Loop mode is on only when the style says true explicitly.
  val (delayTime, loop) = remember(cardStyleInfo) {
    val delayTime = cardStyleInfo?.delayTime ?: 3000L
    val loop = cardStyleInfo?.loop == true
    delayTime to loop
  }
  // In loop mode the last item is put in front and the first item at the end
  val items = remember(dataSource, loop) {
    // For example, [A, B, C] becomes [C, A, B, C, A]. A single item is not padded.
    if (loop && dataSource.size > 1) {
      listOf(dataSource.last()) + dataSource + listOf(dataSource.first())
    } else {
      dataSource
    }
  }
  // With [C, A, B, C, A], realPageCount is 3 and the pager starts on page 1, which is the real A.
  val realPageCount = if (loop && items.size > 2) items.size - 2 else items.size
  val realIndex = if (loop && items.size > 2) 1 else 0
  val pagerState = rememberPagerState(initialPage = realIndex) { items.size }
  val currentPage = pagerState.currentPage
  // A value of -1 means no drag is being tracked.
  var lastPage by remember { mutableIntStateOf(-1) }
  val rawCoroutineScope = rememberCoroutineScope()
  var shouldAutoScroll by remember { mutableStateOf(true) }
  val lifecycleOwner = LocalLifecycleOwner.current
  val currentDragging by pagerState.interactionSource.collectIsDraggedAsState()
  DisposableEffect(lifecycleOwner) {
    val lifecycle = lifecycleOwner.lifecycle
    val lifecycleObserver = LifecycleEventObserver { _, event ->
      shouldAutoScroll = when (event) {
        Lifecycle.Event.ON_RESUME -> true
        Lifecycle.Event.ON_PAUSE -> {
          false
        }

        else -> {
          shouldAutoScroll
        }
      }
    }
    lifecycle.addObserver(lifecycleObserver)
    onDispose {
      lifecycle.removeObserver(lifecycleObserver)
    }
  }

  // Auto-advance is skipped while any scroll or drag is running, while the screen is paused, or
  // when the delay is not positive.
  val isAutoScrollPaused by remember {
    derivedStateOf {
      pagerState.isScrollInProgress ||
          !shouldAutoScroll ||
          currentDragging ||
          delayTime <= 0
    }
  }
  LaunchedEffect(pagerState) {
    if (delayTime <= 0) return@LaunchedEffect
    // Each tick waits the full delay again, so a skipped tick postpones the next advance by one
    // delay.
    while (true) {
      delay(delayTime)
      if (!isAutoScrollPaused) {
        scrollDirection = ScrollDirection.Auto
        // In loop mode the pager steps onto the trailing copy and the effect below moves it back.
        // Without loop, 3 pages go 0, 1, 2 and then animate back to 0.
        val nextPage = if (loop) {
          pagerState.currentPage + 1
        } else {
          (pagerState.currentPage + 1) % realPageCount
        }
        pagerState.animateScrollToPage(nextPage)
      }
    }
  }

  // Jumps from the padded copies back to the real pages once the pager has settled
  LaunchedEffect(pagerState, loop, realPageCount, items.size) {
    if (!loop || items.size <= 2) return@LaunchedEffect
    // scrollToPage moves instantly, so the swap from a copy to its real page shows no motion.
    // Settling on page 4 of [C, A, B, C, A] moves to 1, and settling on 0 moves to 3.
    snapshotFlow { pagerState.isScrollInProgress to pagerState.currentPage }
      .collect { (scrolling, page) ->
        if (!scrolling) {
          when (page) {
            0 -> pagerState.scrollToPage(realPageCount)
            items.size - 1 -> pagerState.scrollToPage(1)
          }
        }
      }
  }
  // The page is recorded when a drag starts. When the drag ends, this waits for the fling to stop
  // and reports only a changed page. A new drag cancels that wait because the key changes.
  LaunchedEffect(currentDragging) {
    if (currentDragging) {
      lastPage = pagerState.currentPage
      return@LaunchedEffect
    }
    if (lastPage == -1) return@LaunchedEffect
    snapshotFlow { pagerState.isScrollInProgress }.first { !it }
    val page = pagerState.currentPage
    if (page != lastPage) {
      // Copies map onto their real indexes. With 3 real pages, page 4 gives (4 - 1 + 3) % 3 = 0
      // and page 0 gives 2.
      val index = if (loop && items.size > 2) {
        (page - 1 + realPageCount) % realPageCount
      } else {
        page
      }
      notifyCardEffect(index, items[page], scrollDirection)
    }
    // Clearing the value stops a stale start page from being compared on the next release.
    lastPage = -1
  }
  val aspectRatio = remember {
    // The ratio is read once. A later style change does not update it.
    cardStyleInfo?.aspectRatioValue ?: "335:88.68"
  }
  Box(
    modifier = Modifier.applyTestTag("transient_banner_view")
      .then(modifier)
      .fillMaxWidth()
      .aspectRatio(
        aspectRatio.split(":").map {
          it.toFloat()
        }.let { it.first() / it.last() }
      )
  ) {
    // The spacing adds contentPadding to the gap so neighbouring pages stay that far apart beyond
    // the side padding. The 0.2 threshold lets a drag past a fifth of a page settle on the
    // neighbour.
    HorizontalPagerWithBounce(
      modifier = Modifier.applyTestTag("v_list_container").fillMaxSize(),
      pagerState = pagerState,
      contentPadding = PaddingValues(horizontal = contentPadding),
      pageSize = PageSize.Fill,
      pageSpacing = horizontalPadding + contentPadding,
      flingBehavior = PagerDefaults.flingBehavior(
        state = pagerState,
        snapPositionalThreshold = .2f,
      ),
    ) { pageIndex ->
      itemContent(
        pageIndex,
        items[pageIndex],
        if (loop && items.size > 2) (pageIndex - 1 + realPageCount) % realPageCount else pageIndex,
      )
    }
    // 指示器
    val selectedIndex = when {
      // With pages 0 to 4 over 3 real items, the selected dots are 2, 0, 1, 2 and 0 for those
      // pages.
      loop && items.size > 2 && currentPage == 0 -> realPageCount - 1
      loop && items.size > 2 && currentPage == items.size - 1 -> 0
      loop && items.size > 2 -> currentPage - 1
      else -> currentPage
    }
    PagerIndicatorView(
      modifier = Modifier.applyTestTag("v_indicator_view")
        .align(alignment = Alignment.BottomCenter)
        .padding(
          LocalDimens.current.spacingSmall(),
        ),
      count = realPageCount,
      selectedIndex = selectedIndex,
      onItemClick = { index ->
        rawCoroutineScope.launch {
          // A dot index is shifted by one in loop mode to skip the leading copy.
          pagerState.animateScrollToPage(if (loop && items.size > 2) index + 1 else index)
        }
      },
    )
  }
}

/**
 * Row of tappable dots. Each dot animates its colour and width when the selection changes.
 */
@Composable
fun PagerIndicatorView(
  modifier: Modifier = Modifier,
  count: Int,
  selectedIndex: Int,
  horizontalPadding: Dp = LocalDimens.current.spacingSmall(),
  itemHeight: Dp = LocalDimens.current.indicatorHeight(),
  itemSpacing: Dp = LocalDimens.current.spacingSmall(),
  backgroundColor: Color = LocalThemeColors.current.indicatorBackground(),
  onItemClick: (Int) -> Unit = {},
) {
  // With zero or one page there is nothing to choose, so the indicator is not drawn.
  if (count <= 1) return
  Row(
    modifier = Modifier
      .then(modifier)
      .clip(RoundedCornerShape(LocalDimens.current.cornerRadius()))
      .background(backgroundColor)
      .padding(horizontalPadding),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
  ) {
    repeat(count) { index ->
      val selected = index == selectedIndex
      val backgroundColorCompat by animateColorAsState(
        targetValue = if (selected) {
          LocalThemeColors.current.indicatorSelected()
        } else {
          LocalThemeColors.current.indicatorUnselected()
        },
      )
      val width by animateDpAsState(
        targetValue = if (selected) {
          // The selected dot widens to spacingMedium. Other dots use indicatorHeight as their
          // width, whatever itemHeight is passed.
          LocalDimens.current.spacingMedium()
        } else {
          LocalDimens.current.indicatorHeight()
        },
      )
      // The first dot has no leading gap, so itemSpacing only appears between dots.
      Box(
        modifier = Modifier
          .padding(start = if (index == 0) 0.dp else itemSpacing)
          .width(width)
          .height(itemHeight)
          .clip(RoundedCornerShape(LocalDimens.current.cornerRadius()))
          .background(
            color = backgroundColorCompat,
          ).clickable(
            onClick = {
              onItemClick(index)
            },
          )
      )
    }
  }
}
