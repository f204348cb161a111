/*
 * Renders a rounded card with a one-line title above a fixed-height list that steps through the
 * card's children on a timer, like a ticker. NewsStickerView adds a divider above and below, wires
 * the click, report and exposure callbacks, and then delegates to NewsStickerCardView. Lifecycle
 * resume and pause events switch a visibility flag. The timed scroll loop runs only while that
 * flag is true and there are at least two children. The list height grows to fit the tallest item
 * measured so far, and it never drops below the title height.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.zb.sph.zaobaochina.core.compose.pxToDp
import com.zb.sph.zaobaochina.core.compose.dpToPx
import com.sg.selsadex.zb.common.compose.resourceTag
import com.sg.selsadex.zb.common.compose.trackExposure
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.CardEventHandler
import androidx.compose.foundation.layout.Box
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.getNewsListHorizontalPadding
import dimens.LocalDimens
import divider.cardDividerView
import kotlinx.coroutines.delay
import app.theme.ColorPaletteLocals

/**
 * 新闻贴纸卡片组件
 */
@Composable
fun NewsStickerCardView(
    modifier: Modifier,
    data: NewsCardInfo,
    onItemClick: (NewsCardInfo) -> Unit,
    onReport: (NewsCardInfo) -> Unit,
    itemContent: @Composable (NewsCardInfo, Int, Int) -> Unit
) {
    val dimens = LocalDimens.current
    val colors = ColorPaletteLocals.current
    // Survives recreation. A value of -1 means the list has not scrolled yet, so the list starts
    // at item 0.
    var currentIndex by rememberSaveable { mutableIntStateOf(-1) }
    val list = rememberLazyListState(
        initialFirstVisibleItemIndex = if (currentIndex < 0) {
            0
        } else {
            currentIndex
        }
    )
    // 多于一项时在末尾追加第一项
    val children = remember(data.children) {
        // The extra copy lets the last step animate forward onto something that looks like item 0.
        // For example, A,B,C becomes A,B,C,A.
        if (data.children.size > 1) {
            data.children + data.children.take(1)
        } else {
            data.children
        }
    }

    // Counts the original children, not the padded list. For A,B,C this is 3, while the padded
    // list holds 4 entries.
    val totalCount = data.children.size
    // Starts false. Adding the observer replays lifecycle events up to the current state, so an
    // owner that is already resumed sets it to true at once.
    val isVisible = remember { mutableStateOf(false) }
    val delayTime = remember(data.layout) {
        // Uses 5000 ms when the layout or its delay is null.
        data.layout?.delayTime ?: 5000L
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    isVisible.value = true
                }
                Lifecycle.Event.ON_PAUSE -> {
                    isVisible.value = false
                }
                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removes the observer on dispose or when the lifecycle owner changes, so a stale owner no
        // longer updates the flag.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    // The effect restarts whenever any of these keys changes. When the flag turns false, the
    // running loop and any pending delay are cancelled.
    LaunchedEffect(data, isVisible.value, totalCount, children.size) {
        if (!isVisible.value || totalCount <= 1) return@LaunchedEffect
        while (true) {
            delay(delayTime)
            // With 3 children at index 2, next is 3, which is the appended copy of item 0. After
            // animating there, the list jumps to 0 without animation, so the cycle appears
            // seamless.
            val next = list.firstVisibleItemIndex + 1
            list.animateScrollToItem(next)
            if (next >= totalCount) {
                list.scrollToItem(0)
            }
            // Saving the index lets a recreated card resume at the same item through
            // initialFirstVisibleItemIndex.
            currentIndex = list.firstVisibleItemIndex
        }
    }
    Column(
        modifier = Modifier
            .then(modifier)
            .fillMaxWidth()
            .padding(horizontal = getNewsListHorizontalPadding())
            .background(color = colors.cardBackgroundColor, shape = RoundedCornerShape(dimens.cornerRadius))
    ) {
        // Tapping the title sends the whole card, not a child, to onItemClick. A missing kicker
        // title shows empty text.
        ZbText(
            modifier = Modifier
                .resourceTag("tv_date_title")
                .heightIn(min = dimens.titleHeight)
                .clickable { onItemClick(data) }
                .background(
                    color = colors.titleBackgroundColor,
                    shape = RoundedCornerShape(topStart = dimens.cornerRadius, bottomEnd = dimens.cornerRadius)
                )
                .padding(horizontal = dimens.titleHorizontalPadding, vertical = dimens.titleVerticalPadding),
            type = TypographyType.Label1,
            text = data.item?.kickerTitle ?: "",
            color = colors.titleTextColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        val isInspectionMode = LocalInspectionMode.current
        // The item height is kept in pixels and converted back to dp for the height modifier. The
        // title height sets the floor.
        val minHeight = dpToPx(dimens.titleHeight)
        // Keyed only on inspection mode, so the measured maximum survives recomposition.
        val itemHeight = remember(isInspectionMode) { mutableFloatStateOf(minHeight) }
        // User scrolling is off, so only the timed loop moves the list. Clipping hides
        // neighbouring items outside the fixed height.
        LazyColumn(
            modifier = Modifier
                .resourceTag("lv_sticker")
                .fillMaxWidth()
                .height(pxToDp(itemHeight.floatValue.coerceAtLeast(minHeight)))
                .clipToBounds(),
            state = list,
            userScrollEnabled = false
        ) {
            items(count = children.size) { index ->
                Box(
                    modifier = Modifier.onSizeChanged { size ->
                        if (size.height > itemHeight.floatValue) {
                            itemHeight.floatValue = size.height.toFloat()
                        }
                    }
                ) {
                    // Passes the original count, so the appended copy receives index totalCount.
                    // For example, it receives index 3 of 3.
                    itemContent.invoke(
                        children[index], index, totalCount
                    )
                }
            }
        }
    }
}

@Composable
fun NewsStickerView(
    modifier: Modifier,
    cardContext: NewsCardItem,
    data: NewsCardInfo,
    onItemClick: ((NewsCardEvent) -> Unit)?
) {
    // Casts the nullable typed callback to an untyped one for the exposure and per-item handlers.
    // A null callback becomes a no-op.
    @Suppress("UNCHECKED_CAST")
    val onAction = (onItemClick ?: {}) as (Any?) -> Unit
    // 顶部边框
    cardDividerView(config = data.layout?.border?.top)
    // Exposure tracking uses the card hash and the untyped callback. Title clicks go through event
    // handlers built from the original typed callback.
    NewsStickerCardView(
        modifier = Modifier
            .then(modifier)
            .trackExposure(data.cardHash, CardClickHandler(onAction, data, cardContext)),
        data = data,
        onItemClick = CardEventHandler(onItemClick, cardContext, 5),
        onReport = CardEventHandler(onItemClick, cardContext, 6),
        // Each sticker line is drawn by the card renderer of its own type.
        itemContent = { child, index, _ ->
            Box {
                NewsStickerCardLambda(data, onAction, cardContext).invoke(this, index, child)
            }
        }
    )
    // 底部边框
    cardDividerView(config = data.layout?.border?.bottom)
}
