package com.sg.selsadex.zb.audio_player.manager

import com.sg.selsadex.zb.audio_player.R
import com.sg.selsadex.zb.theme.ui.toast.ToastMessage
import com.sg.selsadex.zb.theme.ui.toast.ToastManager.Companion.emitMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

context(manager: AudioPlaybackManager)
private suspend fun CoroutineScope.switchToPrevious() {
    val isSuccess = manager.previous()
    if (!isSuccess) {
        val msg = manager.context.getString(R.string.article_tts_play_page_none_previous_voice)
        // The toast runs as a child of this scope, so returning here does not wait for it.
        launch {
            emitMessage(ToastMessage(msg))
        }
    }
}
