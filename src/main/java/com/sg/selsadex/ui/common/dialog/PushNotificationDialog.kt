/*
 * Builds the click listener for the push notification dialog. The listener uses the pressed button
 * and a mode stored in a shared IntRef to decide whether to open the system notification settings
 * and how to set the app's push flag. The mode is read on each click, not when the listener is
 * built, so later writes to the IntRef still count.
 */
package com.sg.selsadex.ui.common.dialog

import android.app.Dialog
import android.content.Context
import app.util.ContextUtils
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig as AppConfig
import notification.openNotificationSettings
import kotlin.jvm.internal.Ref

fun pushNotificationDialogClick(
    requireMode: Ref.IntRef,
    context: Context,
    onOpenedNotificationSettings: () -> Unit,
    appConfig: AppConfig,
): (Dialog, Int) -> Unit {
    return { dialog: Dialog, which: Int ->
        if (which != 1) {
            if (requireMode.element == 1) {
                if (!ContextUtils.areNotificationsEnabled2(context)) {
                    context.openNotificationSettings()
                    onOpenedNotificationSettings()
                } else {
                    appConfig.setPushNotificationEnabled(true)
                }
            }
        }
        else {
            // Both modes act the same here: if notifications are still on, settings open so the
            // user can turn them off, and push is set to false either way.
            if (requireMode.element == 1) {
                if (ContextUtils.areNotificationsEnabled2(context)) {
                    context.openNotificationSettings()
                    onOpenedNotificationSettings()
                }
                appConfig.setPushNotificationEnabled(false)
            } else {
                if (ContextUtils.areNotificationsEnabled2(context)) {
                    context.openNotificationSettings()
                    onOpenedNotificationSettings()
                }
                appConfig.setPushNotificationEnabled(false)
            }
        }
        // Every click closes the dialog, whichever branch ran.
        if (dialog.isShowing) dialog.dismiss()
    }
}

private val pushNotificationEmptyOpenedCallback: () -> Unit = {}

private val pushNotificationEmptyDismissCallback: () -> Unit = {}
