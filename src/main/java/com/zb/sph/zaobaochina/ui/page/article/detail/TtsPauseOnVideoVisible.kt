/*
 * Pauses text-to-speech audio when the video player is visible, not in silent play, and its state
 * is Play; otherwise speech keeps running.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import com.sg.selsadex.audio_player.manager.AudioPlaybackManager
import com.zb.sph.zaobaochina.app.config.VideoPlayConfigState
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayState

internal fun pauseTtsOnVideoVisible(
    videoPlayConfig: VideoPlayConfigState,
    ttsPlayerManager: AudioPlaybackManager,
    isVideoPlayerVisible: androidx.compose.runtime.MutableState<Boolean>,
    playState: androidx.compose.runtime.MutableState<VideoPlayState>,
) {
    val isInPlayMode = isVideoPlayerVisible.value
    // Nothing is paused when the player is hidden or the silent-play setting is on.
    if (isInPlayMode && !videoPlayConfig.isVideoListPlayInSilent) {
        // Speech pauses only while it is playing and the video state is Play; the video state
        // itself stays unchanged.
        if (ttsPlayerManager.isPlayerPlaying && playState.value == VideoPlayState.Play) {
            ttsPlayerManager.pause()
        }
    }
}
