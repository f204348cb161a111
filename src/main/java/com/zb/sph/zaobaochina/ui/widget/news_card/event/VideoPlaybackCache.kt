/*
 * Pairs a video card's nullable data with a non-null VideoPlayback and the card item that raised
 * the event.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.event

import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayback

data class VideoPlaybackCache(
    val data: NewsCardInfo?,
    val playback: VideoPlayback,
    val hierarchy: NewsCardItem,
) : NewsCardEvent(hierarchy)
