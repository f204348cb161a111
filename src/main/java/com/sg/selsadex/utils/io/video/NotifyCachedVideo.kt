/*
 * Sends the first cached entry's video to the listener after prepareVideo; the paired Long is
 * unused, and an empty list throws.
 */
package com.sg.selsadex.utils.io.video

import com.brightcove.player.edge.VideoListener
import com.brightcove.player.model.Video
import kotlin.Pair

internal fun notifyCachedVideo(
    listener: VideoListener,
    cacheInfo: List<Pair<Video, Long>>,
    hasCaptions: Boolean
) {
    val video = cacheInfo[0].first
    listener.onVideo(VideoPlayerUtils.prepareVideo(video, hasCaptions))
}
