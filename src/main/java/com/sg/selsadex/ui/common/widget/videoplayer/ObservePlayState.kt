/*
 * Reacts to each change of the play-state value, restoring the saved time and capturing a frame on
 * pause, and reporting the playback to the cache callback every time.
 */
package com.sg.selsadex.ui.common.widget.videoplayer

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.p_2

internal suspend fun observePlayState(
    playState: MutableState<VideoPlayState>,
    state: VideoPlayerState,
    funCaptureVideoFrame: () -> Unit,
    onVideoPlaybackCache: (VideoPlayback?) -> Unit,
) {
    val flow = p_2.b(snapshotFlow { playState.value })
    // collectLatest cancels an unfinished handler when a newer state arrives.
    flow.collectLatest {
        // 处理视频暂停状态
        if (playState.value == VideoPlayState.Paused) {
            // 恢复已保存的播放进度
            state.currentTimeLong().longValue = state.savedTimeLong().longValue
            state.seek()

            // 捕获视频帧
            funCaptureVideoFrame()
        }

        // 立即保存最新的播放状态
        onVideoPlaybackCache(state.playback())
    }
}
