/*
 * Passes a fetched video through prepareVideo with the caption flag, then gives the result to the
 * listener.
 */
package com.sg.selsadex.utils.io.video

import com.brightcove.player.edge.VideoListener
import com.brightcove.player.model.Video

/**
 * 成功回调：通知listener
 */
internal fun notifyVideo(listener: VideoListener, video: Video, hasCaptions: Boolean) {
    listener.onVideo(VideoPlayerUtils.prepareVideo(video, hasCaptions))
}
