/*
 * Turns a playback map into a lookup keyed by the video info's value, building a new Idle
 * VideoPlayback on each miss or null key.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import com.zb.sph.zaobaochina.data.news.list.VideoInfo
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayState
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayback

@Suppress("FunctionName")
internal fun HashMap<String, VideoPlayback>.VideoPlaybackLookupFunction():
        (VideoInfo?) -> VideoPlayback = { info ->
    // 未登记的视频按空闲状态处理
    info?.value?.let { get(it) } ?: VideoPlayback(VideoPlayState.Idle)
}
