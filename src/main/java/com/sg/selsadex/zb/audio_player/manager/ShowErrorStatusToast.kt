/*
 * Shows the message of a failed playback state's exception as a toast.
 */
package com.sg.selsadex.zb.audio_player.manager

import com.sg.selsadex.zb.theme.ui.toast.ToastMessage
import com.sg.selsadex.zb.theme.ui.toast.ToastEventBus
import playback.state.ErrorState
import playback.state.PlaybackState

internal suspend fun showErrorStatusToast(status: PlaybackState) {
    // This unchecked cast throws ClassCastException for any state other than ErrorState, so
    // callers must check first.
    val error = status as ErrorState
    ToastEventBus.emitMessage(ToastMessage(error.e.message))
}
