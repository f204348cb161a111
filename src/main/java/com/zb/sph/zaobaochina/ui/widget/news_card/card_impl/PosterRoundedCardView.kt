/*
 * Renders a rounded poster card through PosterRoundedCard and reports its exposure and its clicks
 * to onEvent as CardExposureEvent and CardClickEvent. Each event carries the unchanged card data
 * and NewsCardItem with no additional payload. showBorder is passed on as showSource, and extras
 * decide isCompact.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card_impl

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.common.compose.trackExposure
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardRenderer
import com.zb.sph.zaobaochina.ui.widget.news_card.card.PosterRoundedCardView as PosterRoundedCard
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CardClickEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CardExposureEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent

/**
 * Poster card with exposure tracking and a long-press callback. Its read-gray state comes from
 * extras.
 */
class PosterRoundedCardView(
    private val cardItemData: NewsCardInfo,
) : NewsCardRenderer {

    /**
     * position and isScrolling are not used, and isSelected is always false.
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
        // trackExposure is keyed by cardHash and chained after the caller's modifier. Its lambda
        // is what emits the exposure event.
        PosterRoundedCard(
            modifier = Modifier.applyTestTag(cardItemData.testId).then(modifier).trackExposure(
                cardItemData.cardHash
            ) {
                onEvent?.invoke(
                    CardExposureEvent(
                        data = cardItemData,
                        hierarchy = item,
                        additional = null,
                    )
                )
            },
            showSource = showBorder,
            // Grayed out unless the key is present with a value other than true
            isCompact = if (extras != null && extras.containsKey("is_read_gray")) {
                // When the key is present, only a Boolean true gives true, while false, null or
                // the string "true" all give false. For example, extras of mapOf("is_read_gray" to
                // false) give false, and an empty map gives true.
                extras["is_read_gray"] == true
            } else {
                // Null extras or a missing key defaults to gray.
                true
            },
            cardState = cardItemData,
            isSelected = false,
            onItemClick = {
                onEvent?.invoke(
                    CardClickEvent(
                        data = cardItemData,
                        hierarchy = item,
                        additional = null,
                    )
                )
            },
        )
    }
}
