/*
 * Loads a playback into the player state, using VideoPlayback.default when none is given.
 */
package com.sg.selsadex.ui.common.widget.news_card.card

import androidx.compose.runtime.MutableState
import com.sg.selsadex.ui.common.widget.videoplayer.VideoPlayState
import com.sg.selsadex.ui.common.widget.videoplayer.VideoPlayback
import com.sg.selsadex.ui.common.widget.videoplayer.VideoPlayerState

fun preparePlayback(
    playback: VideoPlayback?,
    videoPlayerState: VideoPlayerState,
    playState: MutableState<VideoPlayState>,
) {
    // With a null playback, playState keeps its current value and only the player receives the
    // default.
    playback?.let { playState.value = it.state }
    val playbackData = playback ?: VideoPlayback.default
    videoPlayerState.setPlayback(playbackData)
}
