/*
 * Renders a float-style graphic card between optional top and bottom dividers and reports exposure
 * and clicks through onEvent. The border comes from the card's layout, with a fallback bottom line
 * when the list asks for borders. The content composable gets the card data, a read-gray flag from
 * extras and an alternate-image flag for carousel items. A click becomes either a video launch or
 * a plain card click, depending on whether the card's item has a video id.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card_impl

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.common.compose.trackExposure
import com.zb.sph.zaobaochina.data.news.list.BorderConfig
import com.zb.sph.zaobaochina.data.news.list.BorderInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.CarouselNewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardRenderer
import com.zb.sph.zaobaochina.ui.widget.news_card.card.GraphicFloatCardView as GraphicFloatCardContent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CardClickEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CardExposureEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.LaunchBrightCovePlay
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.getNewsListHorizontalPadding
import divider.cardDividerView
import dimens.LocalDimens

internal data class GraphicFloatCardView(private val cardItemData: NewsCardInfo) : NewsCardRenderer {

    @Composable
    override fun render(
        modifier: Modifier,
        item: NewsCardItem,
        position: Int,
        isScrolling: Boolean,
        showBorder: Boolean,
        extras: Map<String, Any?>?,
        onEvent: ((NewsCardEvent) -> Unit)?,
    ) = cardItemData.run {
        // A caller-requested border applies only when the layout has none, and then it is a single
        // bottom line of width 1. A layout border wins even when showBorder is false, and with
        // neither border both dividers get a null config.
        val border = if (showBorder && layout?.border == null) {
            BorderInfo(
                bottom = BorderConfig(width = 1),
            )
        } else {
            layout?.border
        }

        cardDividerView(config = border?.top, horizontalPadding = getNewsListHorizontalPadding())

        // Root items use the list padding, nested items the theme padding
        val finalModifier = Modifier
            .applyTestTag(testId)
            .then(modifier)
            .padding(
                horizontal = if (item.type == "root_item") getNewsListHorizontalPadding() else LocalDimens.current.horizontalPadding,
                vertical = 0.dp
            ).trackExposure(cardHash) {
                onEvent?.invoke(CardExposureEvent(this, item, null))
            }


        // is_read_gray defaults to true when extras is null or lacks the key. A present key yields
        // true only for the Boolean true, so false, null or a string gives false.
        GraphicFloatCardContent(
            finalModifier,
            cardItemData,
            if (extras != null && extras.containsKey("is_read_gray")) extras["is_read_gray"] == true else true,
            useAltImage = item is CarouselNewsCardItem
        ) {
            // A card carrying a video opens the player; the event handler resolves the video
            // from the card data, so no video metadata or position is passed.
            val isVideo = this.item?.videoData?.id.isNullOrEmpty().not()
            onEvent?.invoke(
                if (isVideo) {
                    LaunchBrightCovePlay(data = this, videoMeta = null, playPosition = null, hierarchy = item, orientation = 0)
                } else {
                    CardClickEvent(this, item, null)
                }
            )
        }
        // The bottom divider is emitted after the content, mirroring the top one, and uses the
        // list padding whatever the nesting.
        cardDividerView(config = border?.bottom, horizontalPadding = getNewsListHorizontalPadding())
    }
}
