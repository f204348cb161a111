package com.sg.selsadex.zb.audio_player.ui.page

import com.sg.selsadex.audio_player.manager.AudioPlaybackManager
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Polls playback progress until the coroutine scope is cancelled.
 * In MP3 mode: publishes the progress from [AudioPlaybackManager] to the view model every 500ms.
 * Otherwise: checks the mode again every 200ms.
 */
internal suspend fun CoroutineScope.pollPlaybackProgress(
    audioPlaybackManager: AudioPlaybackManager,
    viewModel: AudioPlayerViewModel,
) {
    // The loop exits at the first check after cancellation, and delay also throws on cancellation.
    while (isActive) {
        // Update progress in MP3 mode
        if (audioPlaybackManager.isMp3Mode) {
            // If this returns null, nothing is published this tick, but the 500ms wait still
            // follows.
            audioPlaybackManager.awaitPlayerReady()
                ?.let { state ->
                    viewModel.publishProgress(
                        progress = state.progress.toFloat(),
                        secondaryProgress = state.secondaryProgress.toFloat(),
                        currentTime = state.currentPosition,
                        totalTime = state.duration,
                        currentPositionMs = state.currentPositionMs,
                        durationMs = state.durationMs,
                    )
                }

            // Progress updates about twice a second, while the 200ms idle check notices MP3 mode
            // sooner.
            delay(500.milliseconds)
        } else {
            // Not in MP3 mode: wait and check again
            delay(200.milliseconds)
        }
    }
}
