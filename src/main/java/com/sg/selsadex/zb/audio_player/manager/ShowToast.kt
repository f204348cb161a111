/*
 * Posts any given text to the shared toast event bus as a toast.
 */
package com.sg.selsadex.zb.audio_player.manager

import com.sg.selsadex.zb.theme.ui.toast.ToastMessage
import com.sg.selsadex.zb.theme.ui.toast.ToastEventBus

internal suspend fun showToast(msg: String) {
    ToastEventBus.emitMessage(ToastMessage(msg))
}
