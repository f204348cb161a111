package com.sg.selsadex.zb.audio_player.manager

import com.sg.selsadex.zb.audio_player.R
import com.sg.selsadex.zb.theme.ui.toast.ToastMessage
import com.sg.selsadex.zb.theme.ui.toast.ToastManager.Companion.emitMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

context(manager: AudioPlaybackManager)
private suspend fun CoroutineScope.switchToNext() {
    val isSuccess = manager.next()
    if (!isSuccess) {
        val msg = manager.context.getString(R.string.article_tts_play_page_none_next_voice)
        // Launched separately so this returns without waiting for the toast; cancelling the scope
        // also cancels it.
        launch {
            emitMessage(ToastMessage(msg))
        }
    }
}
