/*
 * Reports a card exposure with card info, hierarchy and an optional map of extra values, shaped
 * like the click event.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.event

import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem

/**
 * 卡片曝光事件
 */
data class CardExposureEvent(
    val data: NewsCardInfo?,
    val hierarchy: NewsCardItem,
    val additional: Map<String, Any>?
) : NewsCardEvent(hierarchy) {
    /**
     * Label shortened to CardExposure; map entries print in their own string form.
     */
    override fun toString(): String =
        "CardExposure(data=$data, hierarchy=$hierarchy, additional=$additional)"
}
