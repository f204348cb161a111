package com.zb.sph.zaobaochina.ui.widget.news_card.event

import com.brightcove.player.model.Video
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem

/**
 * Player launch event. Card data, video metadata and start position may each be null.
 */
data class LaunchBrightCovePlayActivity(
    val data: NewsCardInfo?,
    val videoMeta: Video?,
    val playPosition: Long?,
    override val hierarchy: NewsCardItem,
    val orientation : Int,
) : NewsCardEvent(hierarchy)
