package com.zb.sph.zaobaochina.ui.widget.news_card.card_impl

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.sg.selsadex.zb.common.compose.applyTestTag
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardRenderer
import com.zb.sph.zaobaochina.ui.widget.news_card.container.NewsStickerView
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent
import com.zb.sph.zaobaochina.utils.view.cardStyle

/**
 * Sticker card that only wraps NewsStickerView. Its events go straight to onEvent.
 */
class NewsStickerCardView(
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
        // The tag and card style come before the caller's modifier. position, isScrolling,
        // showBorder and extras are not used here.
        NewsStickerView(
            modifier = Modifier
                .applyTestTag(cardItemData.testId)
                .cardStyle(cardItemData.layout)
                .then(modifier),
            cardContext = item,
            data = cardItemData,
            onItemClick = onEvent,
        )
    }
}
