/*
 * Renders an image ad card by passing card data and callbacks to CyletorAdCardView and turning
 * that view's callbacks into news card events. Ad display data comes from converting the item,
 * with a fallback to an "ad_data" entry in extras. Clicks go through a remembered CardEventHandler
 * of kind 3 that emits CyletorAdClick, loads emit CyletorAdLoaded, exposures emit AdExposureEvent,
 * and visibility changes are written back into the adVisible field of the NewsCardInfo this
 * renderer was built with.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card_impl

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.util.fastJoinToString

import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo
import com.zb.sph.zaobaochina.app.config.LocalAppGlobalConfig
import com.zb.sph.zaobaochina.data.ads.toCustomAdsDisplayInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardRenderer
import com.zb.sph.zaobaochina.ui.widget.news_card.getNewsListHorizontalPadding
import com.zb.sph.zaobaochina.ui.widget.news_card.card.CyletorAdCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.event.AdExposureEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CyletorAdLoaded

import dimens.LocalDimens

data class CyletorImageAdCardView(
    private val cardItemData: NewsCardInfo
) : NewsCardRenderer {

    @Composable
    override fun render(
        modifier: Modifier,
        cardItem: NewsCardItem,
        position: Int,
        isScrolling: Boolean,
        showBorder: Boolean,
        extras: Map<String, Any?>?,
        onEvent: ((NewsCardEvent) -> Unit)?
    ) {
        // Without an item there is no ad unit id or ad data, so nothing is drawn.
        val item = cardItemData.item ?: return

        // The caller's modifier is applied before the padding, so the padding ends up inside
        // whatever the caller set.
        val viewModifier = Modifier.applyTestTag(cardItemData.testId).then(modifier).run {
            padding(
                horizontal = when (cardItem.type) {
                        "vertical_list_item" -> {
                            // Vertical list items use the dimens horizontal padding, and every
                            // other card type uses the shared news list padding.
                            LocalDimens.current.itemHorizontalPadding
                        }

                        else -> {
                            getNewsListHorizontalPadding()
                        }
                    },
                vertical = LocalDimens.current.itemVerticalPadding,
            )
        }

        // isLast is always true here, and the click handler is remembered per onEvent and cardItem
        // so recomposition reuses the same callback object.
        CyletorAdCardView(
            modifier = viewModifier,
            isLast = true,
            showBorder = showBorder,
            border = cardItemData.layout?.border,
            deviceId = LocalAppGlobalConfig.current.getDeviceId(),
            adUnitId = item.adUnitId,
            sizes = item.sizes?.fastJoinToString { it },
            adsInfo = run {
                // 提前处理广告数据，把转换失败的广告过滤掉，返回null
                val displayInfo = cardItemData.item?.toCustomAdsDisplayInfo(cardItemData.trackingPosition ?: cardItem.index)
                // Conversion uses the tracking position, or the card item's index when that is
                // null, and a non-null result always wins over extras.
                if (displayInfo != null) return@run displayInfo

                // 转换失败的情况下，extras中重新获取一次数据
                val extraInfo = extras?.get("ad_data")
                // The fallback is used only when the extra is a CustomAdsDisplayInfo; a missing
                // key or any other type leaves adsInfo null.
                if (extraInfo is CustomAdsDisplayInfo) extraInfo else null
            },
            onClick = remember(onEvent, cardItem) { CardEventHandler(onEvent, cardItem, 3) },
            onLoaded = { info -> onAdClicked(onEvent, cardItem, info) },
            onExposure = { info -> onAdExposed(onEvent, cardItem, info) },
            onAdVisibleChange = ::updateAdVisible
        )
    }

    /**
     * Wired to onLoaded rather than to clicks, so it emits CyletorAdLoaded, whose data may be
     * null.
     */
    private fun onAdClicked(
        onRenderer: ((NewsCardEvent) -> Unit)?,
        cardItem: NewsCardItem,
        info: CustomAdsDisplayInfo?
    ) {
        onRenderer?.invoke(
            CyletorAdLoaded(
                cardHash = cardItemData.cardHash,
                adUnitId = cardItemData.item?.adUnitId,
                data = info,
                hierarchy = cardItem
            )
        )
    }

    /**
     * Wired to onExposure, which supplies non-null info; the event carries the card hash but no ad
     * unit id.
     */
    private fun onAdExposed(
        onRenderer: ((NewsCardEvent) -> Unit)?,
        cardItem: NewsCardItem,
        info: CustomAdsDisplayInfo
    ) {
        onRenderer?.invoke(
            AdExposureEvent(
                cardHash = cardItemData.cardHash,
                data = info,
                hierarchy = cardItem
            )
        )
    }

    /**
     * Writes into the shared NewsCardInfo instance, so whoever holds that object sees the latest
     * visibility.
     */
    private fun updateAdVisible(viewable: Boolean) {
        cardItemData.adVisible = viewable
    }
}
