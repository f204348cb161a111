/*
 * Turns a text-to-speech network error into a toast by posting the error's message to the shared
 * toast event bus.
 */
package com.sg.selsadex.zb.audio_player.manager

import com.app.audio_player.core.player.tts.TTSException
import com.sg.selsadex.zb.theme.ui.toast.ToastMessage
import com.sg.selsadex.zb.theme.ui.toast.ToastEventBus

private suspend fun showNetworkError(error: TTSException.NetworkError) {
    ToastEventBus.emitMessage(ToastMessage(error.message))
}
