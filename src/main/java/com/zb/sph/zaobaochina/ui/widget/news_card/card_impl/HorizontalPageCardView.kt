/*
 * Renders a horizontal paged news card through HorizontalPageListView. Its title clicks become
 * CardBarClickEvent values, and other card events go to onEvent unchanged.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card_impl

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.sg.selsadex.zb.common.compose.applyTestTag
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.HorizontalNewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardRenderer
import com.zb.sph.zaobaochina.ui.widget.news_card.container.HorizontalPageListView
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CardBarClickEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent
import com.zb.sph.zaobaochina.utils.view.cardStyle

class HorizontalPageCardView(
    private val cardItemData: NewsCardInfo,
) : NewsCardRenderer {

    /**
     * Only the title click is translated. The event carries the barInfo the view reports and a
     * copy of cardItemData with an empty childNodes list. Its hierarchy has index -1, parentIndex
     * item.index, and a parentName taken from sceneTitle, else item.parentName, else an empty
     * string.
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
        // The test tag and card style come first and the caller's modifier is chained after them.
        // position, isScrolling, showBorder and extras are not used.
        HorizontalPageListView(
            modifier = Modifier.applyTestTag(cardItemData.testId).cardStyle(cardItemData.layout)
                .then(modifier),
            cardListItem = item,
            data = cardItemData,
            onTitleClick = { barInfo ->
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
