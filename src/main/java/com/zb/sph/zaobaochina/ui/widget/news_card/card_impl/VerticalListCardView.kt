/*
 * Renders a vertical list card by passing the card data and the NewsCardItem to the list
 * container, with the test tag and card style applied before the caller's modifier.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card_impl

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardRenderer
import com.zb.sph.zaobaochina.ui.widget.news_card.container.VerticalListCardView as VerticalListCardContent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent
import com.zb.sph.zaobaochina.utils.view.cardStyle

internal class VerticalListCardView(
    private val cardItemData: NewsCardInfo,
) : NewsCardRenderer {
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
        // The same item serves as both header and footer data, and onEvent is passed as the item
        // click callback, so every event from the list comes from the container. This renderer
        // adds no exposure tracking.
        VerticalListCardContent(
            modifier = Modifier
                .applyTestTag(cardItemData.testId)
                .cardStyle(cardItemData.layout)
                .then(modifier),
            headerData = item,
            footerData = item,
            info = cardItemData,
            onItemClick = onEvent

        )
    }
}
