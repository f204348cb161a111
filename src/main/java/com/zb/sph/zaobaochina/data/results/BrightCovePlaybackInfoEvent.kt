package com.zb.sph.zaobaochina.data.results

import com.brightcove.player.model.Video
import com.zb.sph.zaobaochina.data.news.video.BrightCoverInfo
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayState

/**
 * 视频播放信息
 */
data class BrightCovePlaybackInfoEvent(
    val brightCoverInfo: BrightCoverInfo? = null,
    val videoPlayPosition: Long? = null,
    val videoDurationLong: Long? = null,
    val videoPlayState: VideoPlayState? = null,
    val videoMeta: Video? = null
)
