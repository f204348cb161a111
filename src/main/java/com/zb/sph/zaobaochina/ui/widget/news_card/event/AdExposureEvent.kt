/*
 * Reports an ad exposure as a NewsCardEvent, forwarding hierarchy to the base class and also
 * keeping it as a property.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.event

import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem

/**
 * 广告曝光事件
 */
data class AdExposureEvent(
    val cardHash: String?,
    val data: CustomAdsDisplayInfo?,
    val hierarchy: NewsCardItem
) : NewsCardEvent(hierarchy) {
    /**
     * Shortens the label to AdExposure; null fields print as null.
     */
    override fun toString(): String =
        "AdExposure(cardHash=$cardHash, data=$data, hierarchy=$hierarchy)"
}
