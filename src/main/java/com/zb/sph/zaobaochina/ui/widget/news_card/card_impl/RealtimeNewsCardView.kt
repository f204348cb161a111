/*
 * Renders a real-time news card through the composable imported as RealtimeNewsCardContent. A tap
 * becomes a CardClickEvent carrying the stored NewsCardInfo and the current NewsCardItem. The
 * footer is shown only for the card rendered at position 0, and title visibility follows the
 * is_read_gray extra. No exposure tracking is registered for this card.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card_impl

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardRenderer
import com.zb.sph.zaobaochina.ui.widget.news_card.card.RealtimeNewsCardView as RealtimeNewsCardContent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CardClickEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent

class RealtimeNewsCardView(
    private val cardItemData: NewsCardInfo,
) : NewsCardRenderer {

    /**
     * Sends the click with additional set to null, and the null check on onEvent makes a tap do
     * nothing when no listener is given.
     */
    private fun onCardClick(
        onEvent: ((NewsCardEvent) -> Unit)?,
        item: NewsCardItem,
    ) {
        onEvent?.invoke(
            CardClickEvent(
                data = cardItemData,
                hierarchy = item,
                additional = null,
            )
        )
    }

    /**
     * Example: at position 0 with extras null, showFooter and showTitle are both true. At position
     * 3 with is_read_gray mapped to false, both are false.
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
        // isFirstCard uses render's position argument, unlike RealtimeTextCardView, which uses
        // item.index. isReadGray is true when extras is null or lacks is_read_gray; otherwise
        // only a Boolean true counts.
        RealtimeNewsCardContent(
            modifier = Modifier
                .applyTestTag(cardItemData.testId)
                .then(modifier),
            info = cardItemData,
            showTitle = if (extras != null && extras.containsKey("is_read_gray")) extras["is_read_gray"] == true else true,
            showFooter = position == 0,
            onClick = {
                onCardClick(
                    onEvent = onEvent,
                    item = item,
                )
            }
        )


    }
}
