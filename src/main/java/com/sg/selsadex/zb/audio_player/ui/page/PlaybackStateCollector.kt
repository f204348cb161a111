package com.sg.selsadex.zb.audio_player.ui.page

import timeformat.formatTime
import kotlinx.coroutines.flow.FlowCollector
import playback.state.AudioPlaybackUiState
import playback.state.DoneState

class PlaybackStateCollector(
    private val model: AudioPlayerViewModel
) : FlowCollector<AudioPlaybackUiState> {

    override suspend fun emit(value: AudioPlaybackUiState) {
        val uiState: AudioPlaybackUiState = value
        // Skips emissions with neither a status nor an item, so the UI keeps its last state
        // instead of being blanked.
        if (uiState.status == null && uiState.currentItem == null) {
            return
        }
        
        // Copied into vars so the finished-track case below can override them without touching the
        // emitted value.
        val progress = uiState.progress
        var currentPosition = progress.currentPositionMs
        var duration = progress.durationMs
        var currentPositionDisplay = progress.currentPosition
        var durationDisplay = progress.duration
        var progressValue = progress.progress
        var secondaryProgress = progress.secondaryProgress
        
        // Finished with nothing queued after it: show the progress as complete.
        if (uiState.isMp3() && uiState.status is DoneState && duration > 0 && !uiState.hasNext()) {
            // Position is set equal to duration and both labels are formatted from it, so they
            // read the same; a 95000 ms track ends at 95000.
            progressValue = 100.0f
            secondaryProgress = 100.0f
            currentPosition = duration
            currentPositionDisplay = duration.formatTime()
            durationDisplay = duration.formatTime()
        }
        
        // Every emission that is not skipped sends one update, even if nothing changed.
        model.updateUiState(
            ElseImageConstraint(
                uiState = uiState,
                progressValue = progressValue,
                secondaryProgress = secondaryProgress,
                currentPositionDisplay = currentPositionDisplay,
                durationDisplay = durationDisplay,
                currentPosition = currentPosition,
                duration = duration
            )
        )
    }
}
