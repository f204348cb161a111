/*
 * Acts as a button callback for NotificationAlertDialog. Mode 0 turns the stored push setting off,
 * and any other mode may turn it on. The shared flag is read only when invoked, and every path
 * ends with onFinish.
 */
package notification

import android.content.Context
import app.util.ContextUtils
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import kotlin.jvm.internal.Ref

internal class NotificationPermissionAction(
    private val mode: Int,
    private val flag: Ref.IntRef,
    private val appContext: Context,
    private val onEnable: () -> Unit,
    private val settings: AppGlobalConfig,
    private val onFinish: () -> Unit
) : (() -> Unit) {

    override fun invoke() {
        when (mode) {
            0 -> {  // First action: Disable
                // Both flag branches do the same: if areNotificationsEnabled2 is true, open
                // settings and call onEnable, then store false.
                if (flag.element == 1) {
                    if (ContextUtils.areNotificationsEnabled2(appContext)) {
                        appContext.openNotificationSettings()
                        onEnable.invoke()
                    }
                    settings.setPushNotificationEnabled(false)
                } else {
                    if (ContextUtils.areNotificationsEnabled2(appContext)) {
                        appContext.openNotificationSettings()
                        onEnable.invoke()
                    }
                    settings.setPushNotificationEnabled(false)
                }
                onFinish()
            }

            else -> {  // Second action: Enable
                // With flag 0 this mode only calls onFinish; with flag 1 it opens settings when
                // the check fails and otherwise stores true.
                if (flag.element == 1) {
                    if (!ContextUtils.areNotificationsEnabled2(appContext)) {
                        appContext.openNotificationSettings()
                        onEnable.invoke()
                    } else {
                        settings.setPushNotificationEnabled(true)
                    }
                }
                onFinish()
            }
        }
    }
}
