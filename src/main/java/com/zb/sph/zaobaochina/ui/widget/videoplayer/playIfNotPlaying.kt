/*
 * Calls play on the state only when the play state is not already Play.
 */
package com.zb.sph.zaobaochina.ui.widget.videoplayer

import androidx.compose.runtime.MutableState

internal suspend fun playIfNotPlaying(
    state: VideoPlayerState,
    videoSource: VideoPlayerHost?,
    playState: MutableState<VideoPlayState>,
) {
    if (playState.value != VideoPlayState.Play) {
        state.play(videoSource)
    }
}
