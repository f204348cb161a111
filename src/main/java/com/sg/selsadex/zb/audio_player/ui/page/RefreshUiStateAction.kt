package com.sg.selsadex.zb.audio_player.ui.page

import app.viewmodel.updateUiState

@Suppress("unused")
private class RefreshUiStateAction(val receiver: AudioPlayerViewModel) : () -> Unit {
    override fun invoke() {
        // This sets a copy of the current state with every field unchanged.
        receiver.updateUiState { it.copy() }
    }
}
