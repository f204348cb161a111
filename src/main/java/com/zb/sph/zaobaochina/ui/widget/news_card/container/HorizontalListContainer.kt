/*
 * Renders a horizontal list card. A top divider, a header/footer wrapper and a bottom divider
 * surround a LazyRow. Each child in cardItemData.children gets a card view from NewsCardFactory,
 * chosen by the child's card type, and is drawn through NewsCardViewDefaults.renderCardView. The
 * item passed along carries the child's index, the parent card's index and a scene title and id,
 * so child events can be linked to this card. The items share one height state, so every card in
 * the row is lifted to the tallest one measured.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import com.sg.selsadex.zb.theme.font.LocalTypographyScaleType
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.data.news.list.CardBarInfo
import com.zb.sph.zaobaochina.data.news.list.ItemSizeType
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.getNewsCardType
import com.zb.sph.zaobaochina.ui.widget.news_card.HorizontalNewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardFactory
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardViewDefaults
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.getNewsListHorizontalPadding
import components.simpleContainerWrapper
import dimens.LocalDimens
import divider.cardDividerView

/**
 * Horizontal list card: the header, a horizontally scrolling row of the card's children (each
 * drawn by the renderer its card type maps to), then the footer. A child's width follows the
 * layout's itemSize ("120px" or "45%" of the row); without one it takes 80% of the row so the next
 * card peeks in. A header tap calls [onTitleClick]; any other bar tap goes to [onItemClick].
 */
@Composable
fun HorizontalListContainer(
    modifier: Modifier,
    data: NewsCardItem,
    tplType: PageTemplateType,
    index: Int,
    cardItemData: NewsCardInfo,
    onTitleClick: () -> Unit,
    onItemClick: (CardBarInfo?) -> Unit,
    onCardEvent: ((NewsCardEvent) -> Unit)?,
) {
    val dimens = LocalDimens.current
    val listState = rememberLazyListState()
    val horizontalPadding = getNewsListHorizontalPadding()
    // The top and bottom dividers come only from the layout's border; with no border config, no
    // default divider is added here.
    cardDividerView(config = cardItemData.layout?.border?.top, horizontalPadding = horizontalPadding)
    // The wrapper is used without tabs (tabCount 0), with an empty title builder and a no-op
    // dropdown; only bar clicks are forwarded.
    simpleContainerWrapper(
        modifier = modifier,
        header = cardItemData.header,
        footer = cardItemData.footer,
        tabCount = 0,
        adaptHeaderFooterStyle = true,
        headerPadding = PaddingValues(),
        contentPadding = PaddingValues(vertical = dimens.spacingMedium),
        titleBuilder = { "" },
        onDropdownClick = {},
        onTitleClick = { bar -> if (bar == null || bar == cardItemData.header) onTitleClick() else onItemClick(bar) },
    ) {
        val itemSize = cardItemData.layout?.itemSizeType
        // Heights are recorded in pixels from layout coordinates, so density converts them back to
        // dp for the minimum-height constraint.
        val density = LocalDensity.current
        // Every item records its height and takes the tallest one recorded as its minimum, so the
        // row settles on the tallest card's height.
        val itemHeight = remember(LocalTypographyScaleType.current) { mutableStateOf<Int?>(null) }
        // The horizontal content padding lines the first and last cards up with the list's side
        // padding, while still letting cards scroll to the screen edge. The gap between cards is
        // the layout's gapValue in dp, or 0 when the layout has none.
        LazyRow(
            state = listState,
            contentPadding = PaddingValues(horizontal = horizontalPadding),
            horizontalArrangement = Arrangement.spacedBy((cardItemData.layout?.gapValue ?: 0).dp),
            verticalAlignment = Alignment.Top,
        ) {
            // remember(child) keeps each child's card view across recompositions and builds a new
            // one only when that child object changes.
            itemsIndexed(cardItemData.children) { childIndex, child ->
                val cardView = remember(child) { NewsCardFactory.createCardView(child.getNewsCardType(), child) }
                // Pixel uses the value directly as dp. Percent passes the value to
                // fillParentMaxWidth as a fraction of the LazyRow's width.
                val widthModifier = when (itemSize) {
                    is ItemSizeType.Pixel -> Modifier.width(itemSize.value.dp)
                    is ItemSizeType.Percent -> Modifier.fillParentMaxWidth(itemSize.value)
                    // With no item size, each card takes 80% of the row; on a 400dp row that is
                    // 320dp, which leaves part of the next card visible.
                    null -> Modifier.fillParentMaxWidth(0.8f)
                }
                // If cards measure 300px and then 340px, the stored maximum becomes 340 and both
                // get that minimum height. Within one typography scale the value only grows; a
                // scale change resets it through the remember key.
                NewsCardViewDefaults.renderCardView(
                    modifier = widthModifier
                        .then(itemHeight.value?.let { Modifier.sizeIn(minHeight = with(density) { it.toDp() }) } ?: Modifier)
                        .onGloballyPositioned { itemHeight.value = maxOf(itemHeight.value ?: 0, it.size.height) },
                    item = HorizontalNewsCardItem(
                        tplType,
                        childIndex,
                        index,
                        cardItemData.sceneTitle ?: data.parentName.orEmpty(),
                        cardItemData.sceneId.orEmpty(),
                    ),
                    position = childIndex,
                    isScrolling = listState.isScrollInProgress,
                    onItemClick = onCardEvent,
                    cardView = cardView,
                )
            }
        }
    }
    cardDividerView(config = cardItemData.layout?.border?.bottom, horizontalPadding = horizontalPadding)
}
