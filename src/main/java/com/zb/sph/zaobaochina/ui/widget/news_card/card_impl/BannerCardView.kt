/*
 * Renders a banner card from one NewsCardInfo by handing it to the banner layout composable,
 * inside a modifier that tags it for tests and reports exposure. Exposure and clicks reach the
 * caller only through onEvent, and each is paired with the NewsCardItem that placed the card. With
 * a null onEvent the card still draws but reports nothing.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card_impl

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.common.compose.trackExposure
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardRenderer
import com.zb.sph.zaobaochina.ui.widget.news_card.card.BannerCardView as bannerCardViewLayout
import com.zb.sph.zaobaochina.ui.widget.news_card.event.BannerClickEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.BannerExposureEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent

internal class BannerCardView(
    private val cardItemData: NewsCardInfo,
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
    ) = cardItemData.run {

        // The test tag and exposure tracking come before the caller's modifier in the chain, and
        // testId and cardHash are read from cardItemData through run.
        val finalModifier = Modifier
            .applyTestTag(testId)
            .trackExposure(cardHash) {
                onEvent?.invoke(BannerExposureEvent(this, item))
            }
            .then(modifier)

        bannerCardViewLayout(
            finalModifier,
            cardItemData
        ) {
            onEvent?.invoke(BannerClickEvent(this, item))
        }
    }
}
