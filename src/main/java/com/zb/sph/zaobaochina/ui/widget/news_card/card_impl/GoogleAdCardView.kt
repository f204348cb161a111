/*
 * Shows a Google ad for a news card, taking the ad unit and sizes from the card data. No listener
 * is passed, so this renderer emits no card events and ignores onEvent, position, scrolling,
 * border and extras.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card_impl

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.fastJoinToString
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardRenderer
import com.zb.sph.zaobaochina.ui.widget.news_card.ads.GoogleAdViewWithBox
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.getNewsListHorizontalPadding

internal data class GoogleAdCardView(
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
        onEvent: ((NewsCardEvent) -> Unit)?,
    ) = cardItemData.run {
        // Padding comes after the caller's modifier, so whatever the caller sets applies outside
        // the horizontal list padding.
        val finalModifier = Modifier.
            applyTestTag(testId)
            .then(modifier)
            .padding(
            horizontal = getNewsListHorizontalPadding(),
            vertical = 0.dp
        )

        // this.item is the card data's own item, not the NewsCardItem parameter, and a null item
        // leaves both the ad unit and the sizes null.
        val adUnitId = this.item?.adUnitId

        // Sizes are joined with fastJoinToString's default separator, so 320x50 and 300x250 become
        // "320x50, 300x250".
        GoogleAdViewWithBox(
            modifier = finalModifier,
            adUnitId = adUnitId,
            adSizes = this.item?.sizes?.fastJoinToString { it },
            listener = null,
        )

    }
}
