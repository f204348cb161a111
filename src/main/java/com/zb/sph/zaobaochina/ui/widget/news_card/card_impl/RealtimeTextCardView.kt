/*
 * Renders a text-only real-time news card and reports both taps and exposures through the optional
 * onEvent. A tap becomes a CardClickEvent, and the trackExposure callback registered under
 * cardItemData.cardHash becomes a CardExposureEvent. Each event carries the stored NewsCardInfo as
 * data and the current NewsCardItem as hierarchy. The first-card flag and the read-gray flag are
 * worked out again on every render from the item and the extras.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card_impl

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.common.compose.trackExposure
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardRenderer
import com.zb.sph.zaobaochina.ui.widget.news_card.card.RealtimeTextCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CardClickEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CardExposureEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent

class RealtimeTextCardView(
    private val cardItemData: NewsCardInfo,
) : NewsCardRenderer {

    /**
     * The event holds no additional payload, only the stored data and the item from the current
     * render.
     */
    private fun onCardClick(
        onEvent: ((NewsCardEvent) -> Unit)?,
        item: NewsCardItem,
    ) {
        onEvent?.invoke(
            CardClickEvent(data = cardItemData, hierarchy = item, additional = null)
        )
    }


    /**
     * Emits CardExposureEvent. Render calls it only from the trackExposure callback, not from a
     * long-press handler.
     */
    private fun onCardLongClick(
        onEvent: ((NewsCardEvent) -> Unit)?,
        item: NewsCardItem,
    ) {
        onEvent?.invoke(
            CardExposureEvent(data = cardItemData, hierarchy = item, additional = null)
        )
    }

    /**
     * The call below resolves to the imported card composable, because an explicit import takes
     * precedence over this class of the same name in the same package. Example: with item.index 0
     * and is_read_gray mapped to the String "true", isFirstCard is true but isReadGray is false.
     */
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
        // No vertical padding is added here, unlike the poster card. isFirstCard comes from
        // item.index rather than the position argument. isReadGray is true if extras is null or
        // lacks the key; otherwise only a Boolean true counts.
        RealtimeTextCardView(
            modifier = Modifier
                .applyTestTag(cardItemData.testId)
                .then(modifier)
                .trackExposure(cardItemData.cardHash) {
                    // Reuses this render call's onEvent and item, so the exposure reports the same
                    // hierarchy that a click would.
                    onCardLongClick(onEvent, item)
                },
            isReadGray = if (extras != null && extras.containsKey("is_read_gray")) extras["is_read_gray"] == true else true,
            isFirstCard = item.index == 0,
            cardItemData = cardItemData,
            onClick = {
                onCardClick(
                    onEvent = onEvent,
                    item = item,
                )
            },
        )


    }
}
