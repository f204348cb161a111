/*
 * Renders a ranked news entry by passing card data, the channel index and a rank number to the
 * composable imported as RankCardContent. Taps are reported as CardClickEvent through the optional
 * onEvent. Unlike the poster card, it registers no exposure tracking and adds no padding. The rank
 * number is read from extras, showBorder is forwarded as isRead, and the is_read_gray flag is
 * forwarded as isDarkTheme.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card_impl

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardRenderer
import com.zb.sph.zaobaochina.ui.widget.news_card.card.RankCardView as RankCardContent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CardClickEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent

class RankCardView(
    private val cardItemData: NewsCardInfo
)  : NewsCardRenderer {

    /**
     * Wraps the stored card data and the current item into a click event, and nothing is sent when
     * onEvent is null.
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
     * Example: extras {number_index: 3} gives rankIndex 3, {number_index: "x"} gives 0, and
     * {number_index: "12"} gives 12 through toString and toIntOrNull.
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
        // position comes from item.index, not from render's position. A non-null extras must
        // hold number_index, or getValue throws. A null map, a null value or non-integer text
        // gives 0. isReadGray defaults to true unless the key is present.
        RankCardContent(
            modifier = Modifier
                .applyTestTag(cardItemData.testId)
                .then(modifier),
            channelIndex = item.index,
            rankIndex = extras?.getValue("number_index")?.toString()?.toIntOrNull() ?: 0,
            info = cardItemData,
            isDarkTheme = if (extras != null && extras.containsKey("is_read_gray")) extras["is_read_gray"] == true else true,
            isRead = showBorder,
            onClick = {
                onCardClick(
                    onEvent = onEvent,
                    item = item,
                )
            }
        )


    }
}
