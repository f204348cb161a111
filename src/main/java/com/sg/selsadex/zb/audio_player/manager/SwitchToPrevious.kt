/*
 * Moves playback to the previous item and posts a localized no-previous-voice toast when
 * previous() reports failure.
 */
package com.sg.selsadex.zb.audio_player.manager

import com.sg.selsadex.zb.audio_player.R
import com.sg.selsadex.zb.theme.ui.toast.ToastMessage
import com.sg.selsadex.zb.theme.ui.toast.ToastEventBus
import com.sg.selsadex.audio_player.manager.AudioPlaybackManager
import kotlinx.coroutines.launch

internal suspend fun AudioPlaybackManager.switchToPrevious() {
    val isSuccess = previous()
    if (!isSuccess) {
        val msg = context.getString(R.string.article_tts_play_page_none_previous_voice)
        // The manager is the coroutine scope here, so the toast's lifetime follows the manager
        // rather than this caller.
        launch {
            ToastEventBus.emitMessage(ToastMessage(msg))
        }
    }
}
