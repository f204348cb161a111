/*
 * Renders a standard text news card for a fixed NewsCardInfo and reports its exposure and taps as
 * events. render chains the test tag, the caller's modifier and exposure tracking with no tag,
 * then reads the page name and the read flag from extras. It hands these to the shared composable,
 * and showBorder switches the remove-article UI. Both private handlers wrap the card info and the
 * list item, with null as the third argument, and forward them to the optional callback.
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
import com.zb.sph.zaobaochina.ui.widget.news_card.card.StandardTextCardView as renderStandardTextCard
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CardClickEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CardExposureEvent

class StandardTextCardView(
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
        // Exposure tracking is added last, after the caller's modifier, and its tag is null here,
        // while the other exposure-tracked cards key it by cardHash.
        val cardModifier = Modifier.applyTestTag(cardItemData.testId)
            .then(modifier)
            .trackExposure(
                tag = null,
                onExposure = { onCardRead(onEvent, this@StandardTextCardView, item) }
            )
        val data = cardItemData
        // A missing key or a value that is not a String gives a null section name.
        val pageName = extras?.get("page_name") as? String
        // Without an "is_read_gray" entry the card is shown grayed as read
        val isRead = if (extras != null && extras.containsKey("is_read_gray")) {
            // Only a Boolean true counts as read; false, null or any other value gives false.
            extras["is_read_gray"] == true
        } else {
            true
        }
        renderStandardTextCard(
            modifier = cardModifier,
            info = data,
            isHeadlineHighlight = isRead,
            needShowRemoveThisArticleUi = showBorder,
            sectionName = pageName,
            onCardClick = { onCardClick(onEvent, this@StandardTextCardView, item) }
        )
    }

    private fun onCardRead(
        onEvent: ((NewsCardEvent) -> Unit)?,
        view: StandardTextCardView,
        item: NewsCardItem
    ) {
        onEvent?.invoke(CardExposureEvent(view.cardItemData, item, null))
    }

    private fun onCardClick(
        onEvent: ((NewsCardEvent) -> Unit)?,
        view: StandardTextCardView,
        item: NewsCardItem
    ) {
        onEvent?.invoke(CardClickEvent(view.cardItemData, item, null))
    }
}
