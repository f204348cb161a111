/*
 * Copies a collected playback snapshot onto the card, writing the play state first and then
 * handing the whole snapshot to the player state.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.compose.runtime.MutableState
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayState
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayback
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayerState

/**
 * 将收集到的播放进度应用到当前播放状态
 */
internal fun applyPlaybackToState(
    playback: VideoPlayback?,
    videoPlayerState: VideoPlayerState,
    playState: MutableState<VideoPlayState>,
) {
    // A null snapshot leaves both states untouched.
    playback ?: return

    // 先给状态，后给播放进度
    playState.value = playback.state
    videoPlayerState.updatePlayback(playback)
}
