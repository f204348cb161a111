/*
 * Wraps the text and dark-theme flag in a ThemedToastItem and suspends while emitting it through
 * ToastController.
 */
package com.zb.sph.zaobaochina.utils.view

import com.sg.selsadex.zb.theme.ui.toast.ThemedToastItem
import com.sg.selsadex.zb.theme.ui.toast.ToastController

suspend fun snackBarViewModelThemed(msg: String, useDarkTheme: Boolean) {
    ToastController.emitMessage(
        ThemedToastItem(useDarkTheme, msg)
    )
}
