/*
 * Watches a Compose play state and drives the player on each distinct change. It then caches the
 * resulting playback snapshot.
 */
package com.zb.sph.zaobaochina.ui.widget.videoplayer

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun collectPlayState(
    playState: MutableState<VideoPlayState>,
    state: VideoPlayerState,
    videoSource: VideoPlayerHost?,
    captureVideoFrame: () -> Unit,
    onVideoPlaybackCache: (VideoPlayback) -> Unit,
) {
    snapshotFlow {
        playState.value
    }.distinctUntilChanged().collectLatest {
        // Reads playState.value instead of the emitted value, so the branch follows the newest
        // state.
        when (playState.value) {
            VideoPlayState.Play -> {
                //继续播放
                state.startPlayback(videoSource = videoSource)
            }

            VideoPlayState.Paused -> {
                if (state.canPause()) {
                    state.pause()
                }
                captureVideoFrame()
            }

            VideoPlayState.Ended -> {
                captureVideoFrame()
            }

            else -> {}
        }
        //缓存播放状态
        onVideoPlaybackCache.invoke(state.playback)

    }
}
