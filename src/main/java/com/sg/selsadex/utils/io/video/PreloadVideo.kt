/*
 * Starts a video load through loadVideo with a new PreloadEventEmitter and an IndexedCallback of
 * 1, giving the loaded Video to onSuccess.
 */
package com.sg.selsadex.utils.io.video

import com.brightcove.player.model.Video
import com.sg.selsadex.utils.io.image.IndexedCallback

fun preloadVideo(
    videoId: String,
    proxy: String?,
    onSuccess: (Video) -> Unit,
) {
    VideoPlayerUtils.loadVideo(proxy, PreloadEventEmitter(), videoId, false, IndexedCallback(1), onSuccess)
}
