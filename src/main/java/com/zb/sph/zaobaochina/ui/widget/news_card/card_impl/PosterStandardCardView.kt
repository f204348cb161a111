/*
 * Renders one news item as a poster-style card by delegating the drawing to posterStandardCardView
 * and turning its callbacks into NewsCardEvent objects. The NewsCardInfo given to the constructor
 * is sent as the data of every event, and the NewsCardItem passed to render is sent as the
 * hierarchy. A tap produces a CardClickEvent, and the trackExposure callback produces a
 * CardExposureEvent. Both reach the caller only through the optional onEvent, so a null onEvent
 * means nothing is sent.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card_impl

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.common.compose.trackExposure
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardRenderer
import com.zb.sph.zaobaochina.ui.widget.news_card.card.posterStandardCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CardClickEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CardExposureEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent
import dimens.LocalDimens

/**
 * One instance can be rendered for different items, because the item and the listener arrive with
 * each render call.
 */
class PosterStandardCardView(
    private val cardItemData: NewsCardInfo
) : NewsCardRenderer {

    /**
     * The event pairs the stored card data with the item from the current render, and additional
     * is always null.
     */
    private fun onCardClick(
        onEvent: ((NewsCardEvent) -> Unit)?,
        item: NewsCardItem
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
        item: NewsCardItem
    ) {
        onEvent?.invoke(
            CardExposureEvent(data = cardItemData, hierarchy = item, additional = null)
        )
    }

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
        // The vertical padding comes after the caller's modifier, so any size or background the
        // caller sets includes it. isReadGray is true when extras is null or has no
        // is_read_gray; otherwise only a Boolean true counts.
        posterStandardCardView(
            modifier = Modifier
                .applyTestTag(cardItemData.testId) // 设置测试ID
                .then(modifier)
                .padding(vertical = LocalDimens.current.cardVerticalPadding)
                .trackExposure(cardItemData.cardHash) {
                    // Captures this render call's onEvent and item, so an exposure reports the
                    // same hierarchy that a click would.
                    onCardLongClick(onEvent, item)
                },

            showBorder = showBorder,
            isReadGray = if (extras != null && extras.containsKey("is_read_gray")) extras["is_read_gray"] == true else true,
            info = cardItemData,
            pageName = extras?.get("page_name") as? String,
            onClick = { onCardClick(onEvent, item) }
        )

    }
}
