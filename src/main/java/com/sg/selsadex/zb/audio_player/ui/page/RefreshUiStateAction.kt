/*
 * As a no-argument callback, hands updateUiState a copy of the current AudioPlayerUiState.
 */
package com.sg.selsadex.zb.audio_player.ui.page

@Suppress("unused")
private class RefreshUiStateAction(val receiver: AudioPlayerViewModel) : () -> Unit {
    override fun invoke() {
        receiver.updateUiState { (it as AudioPlayerUiState).copy() }
    }
}
