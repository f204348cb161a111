/*
 * Reports a banner exposure as a NewsCardEvent; hierarchy is forwarded to the base class and also
 * kept.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.event

import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem

/**
 * Banner曝光事件
 */
data class BannerExposureEvent(
    val data: NewsCardInfo?,
    val hierarchy: NewsCardItem
) : NewsCardEvent(hierarchy) {
    /**
     * Label is shortened to BannerExposure.
     */
    override fun toString(): String =
        "BannerExposure(data=$data, hierarchy=$hierarchy)"
}
