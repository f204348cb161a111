/*
 * Renders a horizontal-list news card by putting HorizontalListContainer in a Column and turning
 * the container's title and item clicks into CardBarClickEvent values for onEvent. The
 * NewsCardInfo given at construction supplies the test tag, layout style, header and scene fields.
 * The NewsCardItem passed to render supplies tplType, index and a fallback parent name. Other card
 * events from the container go to onEvent unchanged.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card_impl

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.sg.selsadex.zb.common.compose.applyTestTag
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.HorizontalNewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardRenderer
import com.zb.sph.zaobaochina.ui.widget.news_card.container.HorizontalListContainer
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CardBarClickEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent
import com.zb.sph.zaobaochina.utils.view.cardStyle

/**
 * Keeps one NewsCardInfo for the card, and each render call reads its fields again.
 */
class HorizontalListCardView(
    private val cardItemData: NewsCardInfo,
) : NewsCardRenderer {

    /**
     * position, isScrolling, showBorder and extras are not read here. When onEvent is null, both
     * click handlers emit nothing, since each calls it through ?.invoke.
     */
    @Composable
    override fun render(
        modifier: Modifier,
        item: NewsCardItem,
        position: Int,
        isScrolling: Boolean,
        showBorder: Boolean,
        extras: Map<String, Any?>?,
        onEvent: ((NewsCardEvent) -> Unit)?,
    ) {
        // The caller's modifier goes on this Column, while the test tag, full width and card style
        // go on the inner container.
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The two click events differ only in cardBarInfo: a title click uses
            // cardItemData.header, and an item click uses the barInfo the container reports. Both
            // send a copy of cardItemData with an empty childNodes list, with index -1 and
            // parentIndex set to item.index. parentName takes sceneTitle, then item.parentName,
            // then an empty string, so if sceneTitle and parentName are both null it is "".
            HorizontalListContainer(
                modifier = Modifier
                    .applyTestTag(cardItemData.testId)
                    .fillMaxWidth()
                    .cardStyle(cardItemData.layout),
                data = item,
                tplType = item.tplType,
                index = item.index,
                cardItemData = cardItemData,
                onTitleClick = {
                    onEvent?.invoke(
                        CardBarClickEvent(
                            data = cardItemData.copy(childNodes = ArrayList()),
                            cardBarInfo = cardItemData.header,
                            hierarchy = HorizontalNewsCardItem(
                                tplType = item.tplType,
                                index = -1,
                                parentIndex = item.index,
                                parentName = cardItemData.sceneTitle ?: item.parentName.orEmpty(),
                                sceneId = cardItemData.sceneId.orEmpty(),
                            ),
                        )
                    )
                },
                onItemClick = { barInfo ->
                    onEvent?.invoke(
                        CardBarClickEvent(
                            data = cardItemData.copy(childNodes = ArrayList()),
                            cardBarInfo = barInfo,
                            hierarchy = HorizontalNewsCardItem(
                                tplType = item.tplType,
                                index = -1,
                                parentIndex = item.index,
                                parentName = cardItemData.sceneTitle ?: item.parentName.orEmpty(),
                                sceneId = cardItemData.sceneId.orEmpty(),
                            ),
                        )
                    )
                },
                onCardEvent = onEvent,
            )
        }
    }
}
