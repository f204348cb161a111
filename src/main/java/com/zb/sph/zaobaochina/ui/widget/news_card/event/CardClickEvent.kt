/*
 * Reports a card click with its card info, the hierarchy forwarded to NewsCardEvent, and an
 * optional map of extra values.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.event

import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem

/**
 * 卡片点击事件
 */
data class CardClickEvent(
    val data: NewsCardInfo?,
    val hierarchy: NewsCardItem,
    val additional: Map<String, Any>?
) : NewsCardEvent(hierarchy) {
    /**
     * The additional map prints with its entries, or as null.
     */
    override fun toString(): String =
        "CardClick(data=$data, hierarchy=$hierarchy, additional=$additional)"
}
