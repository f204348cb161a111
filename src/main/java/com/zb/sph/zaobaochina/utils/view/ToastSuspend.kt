package com.zb.sph.zaobaochina.utils.view

import android.content.Context
import com.sg.selsadex.zb.theme.ui.toast.ToastEventBus
import com.sg.selsadex.zb.theme.ui.toast.ToastMessage

suspend fun showToastSuspend(message: String) = ToastEventBus.emitMessage(ToastMessage(message))

/** Posts this text on the toast bus; a null text is posted as it is. */
@JvmName("showToastSuspendText")
suspend fun String?.showToastSuspend() = ToastEventBus.emitMessage(ToastMessage(this))

/** Posts the string [resId] (formatted with [params] when there are any) on the toast bus. */
suspend fun Context.showToastResourceSuspend(resId: Int, vararg params: Any) {
    val message = if (params.isEmpty()) getString(resId) else getString(resId, *params)
    ToastEventBus.emitMessage(ToastMessage(message))
}
