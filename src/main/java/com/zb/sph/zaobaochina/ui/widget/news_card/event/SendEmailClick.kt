/*
 * Event type pairing an optional NewsCardInfo with a NewsCardItem hierarchy.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.event

import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem

data class SendEmailClick(
    val data: NewsCardInfo?,
    val hierarchy: NewsCardItem,
) : NewsCardEvent(hierarchy)
