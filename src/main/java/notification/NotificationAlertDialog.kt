/*
 * Shows a push-notification prompt in Compose whose wording and button actions depend on two
 * checks: the areNotificationsEnabled2 result and the stored is_push_notification_enabled setting.
 * When the first check fails, no dialog is shown; instead a DISABLE click event is tracked and,
 * once the effect runs, openNotificationSettings, onRequestDialogDismiss and onEnable are called
 * in that order. Otherwise flag, a Ref.IntRef holding 1 or 0, selects the strings and is shared
 * with two NotificationPermissionAction objects, which read it when a button is pressed.
 */
package notification

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import app.analytics2.AnalyticsTrackerLocator
import app.analytics3.AnalyticsLocator
import app.util.ContextUtils
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.AnalyticType
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickAction
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickCategory
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickLabel
import com.zb.sph.zaobaochina.core.ui.widget.tracking.PageTimingTracker
import com.zb.sph.zaobaochina.ui.page.common.AlertMessageDialogs
import kotlin.jvm.internal.Ref

@Composable
internal fun NotificationAlertDialog(onEnable: () -> Unit, onRequestDialogDismiss: () -> Unit) {
    val context = LocalContext.current
    val settings = remember { AppGlobalConfig.getAppGlobalConfig(context) }
    // Starts at 0; after the checks it is 1 when either check fails. Because the next branch
    // returns on the first failure, any dialog that is drawn has flag 1 only when the stored
    // setting is false. A new IntRef is made on every recomposition, and both actions get that
    // same instance.
    var flag = Ref.IntRef()

    // First check if notifications are enabled at system level
    if (!ContextUtils.areNotificationsEnabled2(context)) {
        flag.element = 1

    } else {
        val isPushEnabled = settings.config.get(true, "is_push_notification_enabled")
        if (!isPushEnabled) {
            flag.element = 1

        }
    }

    // System notifications are off: skip the dialog
    if (!ContextUtils.areNotificationsEnabled2(context)) {
        SendNotificationStatusTracking(ClickLabel.DISABLE.value)

        // Keyed on Unit, so these calls run once per entry into the composition, not on each
        // recomposition.
        LaunchedEffect(Unit) {
            context.openNotificationSettings()
            onRequestDialogDismiss()
            onEnable()
        }
        return
    } else {
        // Example: notifications allowed but the setting false gives flag 1 and label DISABLE;
        // both true gives flag 0 and label ENABLE.
        SendNotificationStatusTracking(if (flag.element == 1) ClickLabel.DISABLE.value else ClickLabel.ENABLE.value)
    }

    val properties = DialogProperties(
        dismissOnBackPress = true, dismissOnClickOutside = true, usePlatformDefaultWidth = false
    )

    val title = stringResource(
        if (flag.element == 1) R.string.dialog_push_notification_title else R.string.dialog_push_notification_disable_title
    )
    val message = stringResource(
        if (flag.element == 1) R.string.dialog_push_notification_desc else R.string.dialog_push_notification_disable_desc
    )
    val buttonPositive = stringResource(
        if (flag.element == 1) R.string.dialog_push_notification_refuse else R.string.dialog_push_notification_disable_agree
    )
    val buttonNegative = stringResource(
        if (flag.element == 1) R.string.dialog_push_notification_agree else R.string.dialog_push_notification_disable_refuse
    )

    // The mode number picks the branch in NotificationPermissionAction.invoke: 0 for the button
    // labelled by buttonPositive, 1 for the one labelled by buttonNegative.
    val actionPositive = NotificationPermissionAction(
        0, flag, context, onEnable, settings, onRequestDialogDismiss
    )
    val actionNegative = NotificationPermissionAction(
        1, flag, context, onEnable, settings, onRequestDialogDismiss
    )

    // The positive button is the primary (cancel-slot) button, the negative the secondary one.
    AlertMessageDialogs.showAlertMessageWithDefaults(
        cancelable = true,
        title = title,
        message = message,
        confirmText = buttonNegative,
        cancelText = buttonPositive,
        properties = properties,
        onConfirm = actionNegative,
        onCancel = actionPositive,
        onDismiss = { onRequestDialogDismiss() }
    )

    PageTimingTracker(
        shouldTrack = false, pageName = "NotificationAlertDialog", screenId = "NotificationAlertDialog"
    )

}

/**
 * Sends the push notification click tracking event with the given label.
 */
@Composable
private fun SendNotificationStatusTracking(label: String) {
    val applicationContext = LocalContext.current
    // remember keeps the locator lookups across recompositions, and the event below is sent once
    // per entry into the composition.
    val statistics = remember { AnalyticsLocator.fromContext(applicationContext) }
    val statisticsTracker =
        remember { AnalyticsTrackerLocator.getStatisticsTracker(applicationContext) }
    // A changed label restarts the effect and sends another event; trackClick builds the
    // PUSH_NOTIFICATION click payload that trackEvent records as a custom app event.
    LaunchedEffect(label) {
        statisticsTracker.trackEvent(
            AnalyticType.CUSTOM_APP_EVENT,
            statistics.trackClick(
                ClickCategory.PUSH_NOTIFICATION, ClickAction.CLICK, label
            )
        )
    }
}
