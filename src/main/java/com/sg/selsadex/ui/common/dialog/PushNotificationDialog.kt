package com.sg.selsadex.ui.common.dialog

import android.app.Dialog
import android.content.Context
import com.bumptech.glide.f_2
import com.sg.selsadex.app.config.AppConfig
import kotlin.jvm.internal.Ref

/**
 * which == 1 always sets the flag to false, whatever requireMode holds. Any other value acts only
 * when requireMode is 1, either calling onOpenedNotificationSettings or setting the flag to true.
 */
fun pushNotificationDialogClick(
    requireMode: Ref.IntRef,
    context: Context,
    onOpenedNotificationSettings: () -> Unit,
    appConfig: AppConfig,
): (Dialog, Int) -> Unit {
    // requireMode is read when the click happens, so a change made after this listener is built
    // still takes effect.
    return { dialog: Dialog, which: Int ->
        if (which != 1) {
            if (requireMode.element == 1) {
                if (!f_2.p0(context)) {
                    f_2.c1(context)
                    onOpenedNotificationSettings()
                } else {
                    appConfig.setNotificationDialogEnabled(true)
                }
            }
        }
        else {
            if (requireMode.element == 1) {
                if (f_2.p0(context)) {
                    f_2.c1(context)
                    onOpenedNotificationSettings()
                }
                appConfig.setNotificationDialogEnabled(false)
            } else {
                if (f_2.p0(context)) {
                    f_2.c1(context)
                    onOpenedNotificationSettings()
                }
                appConfig.setNotificationDialogEnabled(false)
            }
        }
        // Runs after every branch, so any button closes the dialog.
        if (dialog.isShowing) dialog.dismiss()
    }
}

private val pushNotificationEmptyOpenedCallback: () -> Unit = {}

private val pushNotificationEmptyDismissCallback: () -> Unit = {}
