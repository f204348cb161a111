/*
 * Reports a bookmark selection change, carrying the card info, the selected flag and the hierarchy
 * passed to NewsCardEvent.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.event

import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem

/**
 * Bookmark选择状态改变事件
 */
data class BookmarkSelectStateChangeEvent(
    val data: NewsCardInfo?,
    val isSelected: Boolean,
    val hierarchy: NewsCardItem
) : NewsCardEvent(hierarchy) {
    /**
     * Shortened label; isSelected prints as true or false.
     */
    override fun toString(): String =
        "BookmarkSelectStateChange(data=$data, isSelected=$isSelected, hierarchy=$hierarchy)"
}
