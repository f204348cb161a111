/*
 * Event type reporting played and total time, both in milliseconds, for an optional card, with its
 * NewsCardItem hierarchy.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.event

import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem

data class VideoPlayFeedback(
    val data: NewsCardInfo?,
    val playTimeMillis: Long,
    val totalTimeMillis: Long,
    val hierarchy: NewsCardItem,

    ) : NewsCardEvent(hierarchy)
