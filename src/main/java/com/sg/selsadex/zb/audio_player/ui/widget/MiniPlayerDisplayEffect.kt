/*
 * Runs when mini player visibility should change: it copies any stored speed into UI state, marks
 * the mini player as shown when it is needed, and always reports the current visibility to the
 * callback.
 */
package com.sg.selsadex.zb.audio_player.ui.widget

import androidx.compose.runtime.State
import player.MiniPlayerState
import uistate.updateUiState

/**
 * Side effects to handle when mini player visibility changes.
 */
suspend fun miniPlayerDisplayEffect(
    viewModel: MiniPlayerViewModel,
    needDisplayMiniPlayerView: State<Boolean>,
    currentOnVisibleChange: State<(Boolean) -> Unit>,
) {
    MiniPlayerState.ttsPlaySpeed?.let { playSpeed ->
        viewModel.updateUiState { it.copy(playSpeed = playSpeed.toFloat()) }
    }

    if (needDisplayMiniPlayerView.value) {
        MiniPlayerState.ttsPlayerVisibleMode = 1
        viewModel.updateUiState { it.copy(showSpeedSelector = false) }
        MiniPlayerState.isMiniPlayerViewVisible = true
    }

    // The callback is also called with false, and nothing in this function resets
    // isMiniPlayerViewVisible in that case.
    currentOnVisibleChange.value(needDisplayMiniPlayerView.value)
}
