/*
 * Moves playback to the next item and posts a localized no-next-voice toast when next() reports
 * failure.
 */
package com.sg.selsadex.zb.audio_player.manager

import com.sg.selsadex.zb.audio_player.R
import com.sg.selsadex.zb.theme.ui.toast.ToastMessage
import com.sg.selsadex.zb.theme.ui.toast.ToastEventBus
import com.sg.selsadex.audio_player.manager.AudioPlaybackManager
import kotlinx.coroutines.launch

internal suspend fun AudioPlaybackManager.switchToNext() {
    val isSuccess = next()
    if (!isSuccess) {
        val msg = context.getString(R.string.article_tts_play_page_none_next_voice)
        // The emit is launched in the manager's own coroutine scope, so this function returns
        // without waiting for the toast.
        launch {
            ToastEventBus.emitMessage(ToastMessage(msg))
        }
    }
}
