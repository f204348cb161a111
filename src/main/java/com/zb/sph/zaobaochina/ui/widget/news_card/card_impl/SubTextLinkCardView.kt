/*
 * Renders a sub text link card for a fixed NewsCardInfo and reports its exposure and taps as
 * events. render chains the test tag, the caller's modifier and exposure tracking, then works out
 * the read flag from extras and passes it to the shared composable as needBookmark. The two
 * private handlers build a CardExposureEvent and a CardClickEvent from the card info and the list
 * item, with null as the third argument, and send them through the optional callback.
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
import com.zb.sph.zaobaochina.ui.widget.news_card.card.SubTextLinkCardView as renderSubTextLinkCard
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CardClickEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CardExposureEvent

/**
 * Unlike StandardTextCardView, this card ignores showBorder and "page_name". It keys exposure
 * tracking by cardHash.
 */
class SubTextLinkCardView(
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
        val cardModifier = Modifier.applyTestTag(cardItemData.testId)
            .then(modifier)
            .trackExposure(
                tag = cardItemData.cardHash,
                onExposure = { onCardRead(onEvent, this@SubTextLinkCardView, item) }
            )
        val data = cardItemData
        // Without an "is_read_gray" entry the card is shown grayed as read
        val isRead = if (extras != null && extras.containsKey("is_read_gray")) {
            // Only a Boolean true counts; false, null or a non-Boolean value such as the string
            // "true" gives false.
            extras["is_read_gray"] == true
        } else {
            true
        }
        renderSubTextLinkCard(
            modifier = cardModifier,
            newsCardInfo = data,
            needBookmark = isRead,
            onItemClick = { onCardClick(onEvent, this@SubTextLinkCardView, item) }
        )
    }

    private fun onCardRead(
        onEvent: ((NewsCardEvent) -> Unit)?,
        view: SubTextLinkCardView,
        item: NewsCardItem
    ) {
        // With a null onEvent, an exposure produces no event.
        onEvent?.invoke(CardExposureEvent(view.cardItemData, item, null))
    }

    private fun onCardClick(
        onEvent: ((NewsCardEvent) -> Unit)?,
        view: SubTextLinkCardView,
        item: NewsCardItem
    ) {
        onEvent?.invoke(CardClickEvent(view.cardItemData, item, null))
    }
}
