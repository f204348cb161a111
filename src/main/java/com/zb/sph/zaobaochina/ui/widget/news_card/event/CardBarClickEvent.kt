/*
 * Reports a click on a card's bar, carrying both the card info and the bar info, either of which
 * may be null, plus the hierarchy.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.event

import com.zb.sph.zaobaochina.data.news.list.CardBarInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem

/**
 * 卡片bar点击事件
 */
data class CardBarClickEvent(
    val data: NewsCardInfo?,
    val cardBarInfo: CardBarInfo?,
    val hierarchy: NewsCardItem
) : NewsCardEvent(hierarchy) {
    /**
     * Label shortened to CardBarClick; null fields print as null.
     */
    override fun toString(): String =
        "CardBarClick(data=$data, cardBarInfo=$cardBarInfo, hierarchy=$hierarchy)"
}
