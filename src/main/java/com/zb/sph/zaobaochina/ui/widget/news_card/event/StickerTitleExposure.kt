/*
 * Event type holding an optional NewsCardInfo and the NewsCardItem hierarchy.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.event

import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem

data class StickerTitleExposure(
    val data: NewsCardInfo?,
    val hierarchy: NewsCardItem,
) : NewsCardEvent(hierarchy)
