package com.sg.selsadex.zb.audio_player.ui.page

import app.viewmodel.updateUiState
import com.app.audio_player.core.player.audio.Mp3Player
import com.sg.selsadex.zb.audio_player.core.playback.PlaybackType

@Suppress("unused")
private class SeekBarChangeHandler(val receiver: AudioPlayerViewModel) : (Float) -> Unit {
    override fun invoke(value: Float) {
        // The slider value is truncated before seeking, so 12.9 seeks to 12.
        if (receiver.playerManager.isMp3Mode()) {
            // Seek the player to the slider position
            receiver.playerManager.seekTo(value.toInt())
            // Let the MP3 player call back so the progress shown in the UI is refreshed
            val manager = receiver.playerManager
            val refreshUi = { receiver.updateProgressState() }
            // The cast gives null if the MP3 entry is not an Mp3Player, and then no refresh is
            // scheduled.
            val player = manager.playbackCore.playerRegistry.getPlayer(PlaybackType.MP3) as? Mp3Player
            player?.runOnPlayerThread { refreshUi() }
        } else {
            // Not in MP3 mode: reset the progress and keep the slider value in the UI state
            receiver.publishProgress(
                progress = 0f,
                secondaryProgress = null,
                currentTime = "00:00",
                totalTime = "00:00",
                currentPositionMs = 0L,
                durationMs = 0L,
            )
            // The progress reset above runs first, so this slider value is what the state finally
            // holds.
            receiver.updateUiState { it.copy(progress = value) }
        }
    }
}
