/*
 * Maps each emitted playback state into the mini player ui state, turning positions into fractions
 * of the duration and null text into empty strings. Fields it does not set, such as isPlaying,
 * keep their previous values.
 */
package com.sg.selsadex.zb.audio_player.ui.widget

import playback.state.AudioPlaybackUiState
import kotlinx.coroutines.flow.FlowCollector
import uistate.updateUiState

internal class PlaybackStateCollector(
    private val viewModel: MiniPlayerViewModel,
) : FlowCollector<AudioPlaybackUiState> {

    override suspend fun emit(value: AudioPlaybackUiState) {
        val status = value.status
        viewModel.updateUiState {
            copy(
                audioPlaybackStatus = status,
                audioTitle = value.title ?: "",
                audioCoveUrl = value.coverUrl ?: "",
                progress = if (value.duration > 0L) {
                    // A progress of 30000 over a duration of 120000 gives 0.25, and a duration of
                    // zero or less yields 0 instead of dividing.
                    value.progress.toFloat() / value.duration.toFloat()
                } else {
                    0.0F
                },
                bufferProgress = if (value.duration > 0L) {
                    value.bufferProgress.toFloat() / value.duration.toFloat()
                } else {
                    0.0F
                },
                hasNext = value.hasNext,
                playSpeedValue = value.playSpeedValue,
            )
        }
    }

}
