/*
 * Drives the player from the requested play state; Play starts the given source, while Idle, Ended
 * and Error only log the player's own state.
 */
package com.sg.selsadex.ui.common.widget.videoplayer

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import logging.AppLogger as Logger

internal suspend fun controlPlayback(
    state: VideoPlayerState,
    videoSource: VideoSource,
    funCaptureVideoFrame: () -> Unit,
    playState: MutableState<VideoPlayState>,
    currentTimeLong:  MutableLongState,
) {
    if (playState.value == VideoPlayState.Play) {
        state.start(source = videoSource)
    } else if (playState.value == VideoPlayState.Paused) {
        // Seeks to the tracked position first, so the pause and frame capture come after the seek
        // request.
        state.seekTo(currentTimeLong.longValue)
        state.pause()

        // 捕获视频帧
        funCaptureVideoFrame()
    } else {
        Logger.info("VideoPlayer", "VideoPlayer(JPC) 当前状态：State = ${state.playState()}")
    }
}
