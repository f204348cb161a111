/*
 * Turns one NewsCardInfo into a text ad by gathering the ad unit id, joined sizes, device id,
 * border and display info and handing them to CyletorAdCardView. Each ad callback is wrapped into
 * a NewsCardEvent and passed to onEvent, and nothing is sent when onEvent is null. Visibility
 * changes are written back into cardItemData.adVisible, so rendering mutates the card data object
 * that other code holds.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card_impl

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.util.fastJoinToString
import com.sg.selsadex.zb.common.compose.testTag
import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo
import com.zb.sph.zaobaochina.app.config.LocalAppGlobalConfig
import com.zb.sph.zaobaochina.data.ads.toCustomAdsDisplayInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardRenderer
import com.zb.sph.zaobaochina.ui.widget.news_card.card.CyletorAdCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.event.AdExposureEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CyletorAdClick
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CyletorAdLoaded

/**
 * 文字广告卡片视图
 * 
 * 显示文字广告内容。
 * 处理广告点击、曝光等事件。
 * 
 * @property cardItemData 卡片数据
 */
data class CyletorTextAdCardView(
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
    ) {
        // The test tag comes first and the caller's modifier is chained after it.
        val finalModifier = Modifier.testTag(cardItemData.testId).then(modifier)
        val config = cardItemData.layout
        // Null when the card has no layout or the layout has no border; showBorder is passed on
        // separately, not merged into this value.
        val itemBoder = config?.border
        // Read from a composition local, so this must stay in the composable body and not move
        // into a callback.
        val deviceId = LocalAppGlobalConfig.current.getDeviceId()
        val adUnitId = cardItemData.item?.adUnitId
        // Sizes are joined with the default ", " separator, so ["320x50", "300x250"] gives
        // "320x50, 300x250". With no item or no sizes the result is null.
        val sizes = cardItemData.item?.sizes?.fastJoinToString { it }
        // 优先使用 cardItemData 中的数据，如果没有再使用 extras 中的数据
        val adDisplayData = cardItemData.item?.toCustomAdsDisplayInfo(cardItemData.trackingPosition ?: item.index) ?: extras?.get("ad_data") as? CustomAdsDisplayInfo
        // isLast is always true here. onLoaded reads adUnitId again when it fires rather than
        // reusing the value captured above.
        CyletorAdCardView(
            modifier = finalModifier,
            isLast = true,
            showBorder = showBorder,
            border = itemBoder,
            deviceId = deviceId,
            adUnitId = adUnitId,
            sizes = sizes,
            adsInfo = adDisplayData,
            onClick = { adInfo ->
                onEvent?.invoke(CyletorAdClick(adInfo, item))
            },
            onLoaded = { adInfo ->
                onEvent?.invoke(CyletorAdLoaded(cardItemData.cardHash, cardItemData.item?.adUnitId, adInfo, item))
            },
            onExposure = { adInfo ->
                onEvent?.invoke(AdExposureEvent(cardItemData.cardHash, adInfo, item))
            },
            onAdVisibleChange = { visible ->
                // 广告可见性变化时更新卡片状态
                cardItemData.adVisible = visible
            },
        )
    }
}
