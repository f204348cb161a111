/*
 * Polls playback progress into the mini player's UI state. It first waits in 200 ms steps until
 * the shared manager reports MP3 mode. It then loops: await the player, copy its progress, sleep
 * 500 ms, and wait for MP3 mode again before the next read.
 */
package com.sg.selsadex.zb.audio_player.ui.widget

import com.sg.selsadex.audio_player.manager.PlaybackManagerHolder
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import playback.state.DoneState
import uistate.updateUiState

/**
 * 进度更新协程
 * 每 500ms 查询一次进度，非 MP3 模式时每 200ms 轮询等待
 */
suspend fun CoroutineScope.runMiniPlayerProgressUpdater(viewModel: MiniPlayerViewModel) {
    val manager = PlaybackManagerHolder.getInstance()
    while (isActive) {
        if (manager.isMp3Mode) break
        delay(200.milliseconds)
    }
    while (isActive) {
        val progress = manager.awaitPlayerReady()
        if (progress != null) {
            // Divided by 100 for the UI, so a progress of 45 becomes 0.45.
            var currentProgress = progress.progress / 100f
            var currentSecondaryProgress = progress.secondaryProgress / 100f

            val currentStatus = viewModel.playerManager.playbackStatus
            val hasNext = viewModel.playerManager.hasNext
            val isMp3Mode = viewModel.playerManager.isMp3Mode
            // When the last item has finished in MP3 mode, both bars are pinned to 1, so they read
            // full instead of showing the last polled value.
            if (!hasNext && isMp3Mode && currentStatus == DoneState) {
                currentProgress = 1f
                currentSecondaryProgress = 1f
            }
            viewModel.updateUiState {
                it.copy(
                    progress = currentProgress,
                    secondaryProgress = currentSecondaryProgress,
                )
            }
        }
        delay(500.milliseconds)
        while (isActive) {
            if (manager.isMp3Mode) break
            delay(200.milliseconds)
        }
    }
}
