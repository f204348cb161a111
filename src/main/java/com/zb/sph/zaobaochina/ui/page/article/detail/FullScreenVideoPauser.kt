/*
 * Pauses video only after full-screen playback has been entered and the player or the local state
 * reports Play; otherwise it does nothing.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayState
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayerState

internal fun pauseFullScreenVideo(
    videoPlayerState: VideoPlayerState,
    isEnterVideoFullScreenPlay: androidx.compose.runtime.MutableState<Boolean>,
    playState: androidx.compose.runtime.MutableState<VideoPlayState>,
) {
    if (!isEnterVideoFullScreenPlay.value) return
    // Either state saying Play is enough, and the local state becomes Paused before the player is
    // told to pause.
    if (videoPlayerState.playState.value == VideoPlayState.Play || playState.value == VideoPlayState.Play) {
        playState.value = VideoPlayState.Paused
        videoPlayerState.pause()
    }
}
