/*
 * Pauses the video, not the speech, when speech plays over a visible, non-silent video in Play.
 * The paused state, with the player's current position and duration, is pushed to the player and
 * handed to the caller's cache callback.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import com.sg.selsadex.audio_player.manager.AudioPlaybackManager
import com.zb.sph.zaobaochina.app.config.VideoPlayConfigState
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayState
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayback
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayerState

internal fun pauseTtsVideoPlayback(
    ttsPlayerManager: AudioPlaybackManager,
    videoPlayConfig: VideoPlayConfigState,
    videoPlayerState: VideoPlayerState,
    onVideoPlaybackCache: (VideoPlayback) -> Unit,
    isVideoPlayerVisible: androidx.compose.runtime.MutableState<Boolean>,
    playState: androidx.compose.runtime.MutableState<VideoPlayState>,
) {
    // All four conditions must hold; otherwise neither the player nor the cache is touched.
    if (
        ttsPlayerManager.isPlayerPlaying
        && isVideoPlayerVisible.value
        && !videoPlayConfig.isVideoListPlayInSilent
        && playState.value == VideoPlayState.Play
    ) {
        // Set first so the built playback carries Paused rather than Play.
        playState.value = VideoPlayState.Paused
        VideoPlayback(
            state = playState.value,
            position = videoPlayerState.positionState.longValue,
            duration = videoPlayerState.durationState.longValue
        ).also {
            // The same object goes to the player and the cache, so both hold identical position
            // and duration.
            videoPlayerState.updatePlayback(it)
            onVideoPlaybackCache(it)
        }
    }
}
