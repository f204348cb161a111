/*
 * Renders a title-only news card for a fixed NewsCardInfo and reports its exposure and taps as
 * events. render checks whether the list item is a NewsStickerItem and logs that result. It then
 * chains the test tag, the caller's modifier and exposure tracking keyed by cardHash, and derives
 * the read flag from extras. Clicks go through a local handler that can carry a NewsCardInfo
 * handed back by the composable, while exposure goes through a private handler that uses the
 * stored info.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card_impl

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.common.compose.trackExposure
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardRenderer
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsStickerItem
import com.zb.sph.zaobaochina.ui.widget.news_card.card.TitleOnlyCardView as renderTitleOnlyCard
import com.zb.sph.zaobaochina.utils.view.mapTypographyScaleCompact
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CardClickEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CardExposureEvent
import logging.AppLogger

class TitleOnlyCardView(
    private val cardItemData: NewsCardInfo
) : NewsCardRenderer {

    @Composable
    override fun render(
        modifier: Modifier,
        item: NewsCardItem,
        position: Int,
        isScrolling: Boolean,
        showBorder: Boolean,
        extras: Map<String, Any?>?,
        onEvent: ((NewsCardEvent) -> Unit)?
    ) {
        val isSticker = item is NewsStickerItem
        AppLogger.e("TitleOnlyCardView", isSticker.toString())
        val cardModifier = Modifier.applyTestTag(cardItemData.testId)
            .then(modifier)
            .trackExposure(
                tag = cardItemData.cardHash,
                onExposure = { onCardRead(onEvent, this@TitleOnlyCardView, item) }
            )
        val data = cardItemData
        // Without an "is_read_gray" entry the card is shown grayed as read
        val isRead = if (extras != null && extras.containsKey("is_read_gray")) {
            // Only a Boolean true counts as read; any other value gives false.
            extras["is_read_gray"] == true
        } else {
            true
        }
        // The click event uses the info passed in by the tap rather than always cardItemData, so
        // the composable can report a card other than the stored one.
        val clickHandler: (NewsCardInfo) -> Unit = { clickedInfo ->
            onEvent?.invoke(CardClickEvent(clickedInfo, item, null))
        }
        // Inside a sticker the title keeps the compact text scale.
        renderTitleOnlyCard(
            modifier = cardModifier,
            newsCardInfo = data,
            isFavorite = isRead,
            onReadStatusTextStyle = { scale -> if (isSticker) mapTypographyScaleCompact(scale) else scale },
            onItemClick = { clickHandler(it ?: data) },
        )
    }

    private fun onCardRead(
        onEvent: ((NewsCardEvent) -> Unit)?,
        view: TitleOnlyCardView,
        item: NewsCardItem
    ) {
        onEvent?.invoke(CardExposureEvent(view.cardItemData, item, null))
    }
}
