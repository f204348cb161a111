/*
 * Moves playback to the next item and posts a localized no-next-voice toast only when next()
 * reports that there is none.
 */
package com.sg.selsadex.zb.audio_player.manager

import com.sg.selsadex.zb.audio_player.R
import com.sg.selsadex.zb.theme.ui.toast.ToastMessage
import com.sg.selsadex.zb.theme.ui.toast.ToastEventBus
import com.sg.selsadex.audio_player.manager.AudioPlaybackManager

internal suspend fun AudioPlaybackManager.showNoNextVoiceToast() {
    // 尝试切换到下一个
    val nextExists = next()
    if (!nextExists) {
        // The emit runs in this caller's coroutine, unlike switchToNext, which launches it
        // separately.
        ToastEventBus.emitMessage(ToastMessage(context.getString(R.string.article_tts_play_page_none_next_voice)))
    }
}
