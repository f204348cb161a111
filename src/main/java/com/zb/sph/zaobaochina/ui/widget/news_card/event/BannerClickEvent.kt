/*
 * Reports a banner click as a NewsCardEvent carrying the clicked card info, which may be null.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.event

import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem

/**
 * Banner点击事件
 */
data class BannerClickEvent(
    val data: NewsCardInfo?,
    val hierarchy: NewsCardItem
) : NewsCardEvent(hierarchy) {
    /**
     * Custom text shortens the label to BannerClick.
     */
    override fun toString(): String =
        "BannerClick(data=$data, hierarchy=$hierarchy)"
}
