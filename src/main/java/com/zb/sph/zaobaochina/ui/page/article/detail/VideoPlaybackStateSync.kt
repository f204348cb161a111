/*
 * Applies a cached playback to the local play state and the player; with no playback, the player
 * is reset to Idle.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayState
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayback
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayerState

internal fun syncVideoPlaybackState(
    playback: VideoPlayback?,
    videoPlayerState: VideoPlayerState,
    playState: androidx.compose.runtime.MutableState<VideoPlayState>,
) {
    // A null playback leaves the local play state as it was.
    playback?.let { playState.value = it.state }
    videoPlayerState.updatePlayback(playback ?: VideoPlayback(VideoPlayState.Idle))
}
