/*
 * Passes player listener callbacks straight to AudioPlaybackManager, which handles progress and
 * status without implementing PlayerListener itself.
 */
package com.sg.selsadex.audio_player.manager

import com.sg.selsadex.zb.audio_player.core.data.AudioPlaybackProgress
import app.audio.PlayerListener
import playback.state.PlaybackState

/**
 * 播放事件转发器
 */
class PlaybackEventForwarder(
    private val manager: AudioPlaybackManager
) : PlayerListener {
    /**
     * A null progress is forwarded unchanged.
     */
    override fun onProgress(progress: AudioPlaybackProgress?) {
        manager.handlePlaybackProgress(progress)
    }

    override fun onStatusChanged(status: PlaybackState) {
        manager.handlePlaybackStatus(status)
    }
}
