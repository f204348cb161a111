/*
 * Suspending wrapper that passes a prebuilt ToastItem unchanged to ToastController.emitMessage.
 */
package com.zb.sph.zaobaochina.utils.view

import com.sg.selsadex.zb.theme.ui.toast.ToastController
import com.sg.selsadex.zb.theme.ui.toast.ToastItem

suspend fun snackBarCoroutineMessage(message: ToastItem) {
    ToastController.emitMessage(message)
}
