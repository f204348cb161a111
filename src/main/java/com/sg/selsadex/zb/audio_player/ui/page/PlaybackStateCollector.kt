/*
 * Turns each emitted audio playback state into a new AudioPlayerUiState on the view model.
 * Emissions with neither a status nor a current item are dropped. For a finished MP3 with no next
 * item, progress, buffer and position are set to full. In every other case the emitted progress
 * values pass through unchanged.
 */
package com.sg.selsadex.zb.audio_player.ui.page

import timeformat.formatTime
import kotlinx.coroutines.flow.FlowCollector
import playback.state.AudioPlaybackUiState
import playback.state.DoneState
import playback.state.BufferedState
import player.MiniPlayerState

class PlaybackStateCollector(
    private val model: AudioPlayerViewModel
) : FlowCollector<AudioPlaybackUiState> {

    override suspend fun emit(value: AudioPlaybackUiState) {
        val uiState: AudioPlaybackUiState = value
        // The emission is skipped only when both are null; a state with only a status or only an
        // item still updates the UI.
        if (uiState.status == null && uiState.currentItem == null) {
            return
        }
        
        val progress = uiState.progress
        var currentPosition = progress.currentPositionMs
        var duration = progress.durationMs
        var currentPositionDisplay = progress.currentPosition
        var durationDisplay = progress.duration
        var progressValue = progress.progress.toFloat()
        var secondaryProgress = progress.secondaryProgress.toFloat()
        
        // Finished with nothing queued after it: show the progress as complete.
        if (uiState.isMp3 && uiState.status is DoneState && duration > 0 && !uiState.hasNext) {
            // For example, a 185000 ms track reported at 184200 ms ends with position 185000, and
            // both time texts are formatted from 185000.
            progressValue = 100.0f
            secondaryProgress = 100.0f
            currentPosition = duration
            currentPositionDisplay = duration.formatTime()
            durationDisplay = duration.formatTime()
        }
        
        // Speed is read from MiniPlayerState rather than from the emission, and the dialog flags
        // are kept from the current state.
        model.updateUiState {
            (it as AudioPlayerUiState).copy(
                articleTitle = uiState.currentItem?.audioTitle,
                articleImageUrl = uiState.currentItem?.audioCoveUrl,
                isAudioSourceVoice = uiState.isMp3,
                currentPlayProgress = progressValue,
                currentBufferProgress = secondaryProgress,
                currentPlayTime = currentPositionDisplay,
                durationPlayTime = durationDisplay,
                currentPlayTimeMs = currentPosition,
                durationPlayTimeMs = duration,
                isVoicePlaying = uiState.isPlaying(),
                hasPrevVoice = uiState.hasPrevious,
                hasNextVoice = uiState.hasNext,
                isBufferedState = uiState.status is BufferedState,
                playSpeed = MiniPlayerState.getTtsPlaySpeed(),
            )
        }
    }
}
