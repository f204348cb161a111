package com.zb.sph.zaobaochina.ui.page.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.data.results.DialogHandleResultInfoEvent
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import dimens.LocalDimens
import eventbus.PageResultEventBus
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

/**
 * The content of the [AppNavRouter.AlertMessageDialog] route (the dialog window comes from the
 * navigation scene). A button posts its [DialogHandleResultInfoEvent] on the page result channel
 * "dialog_handle_result_back_data", where the page that opened the dialog waits, and closes the
 * dialog: the first button answers OK, the second one refuses.
 */
@Composable
fun AlertMessageDialogScreen(
    route: AppNavRouter.AlertMessageDialog,
    backStack: NavBackStack<NavKey>,
    eventBus: PageResultEventBus,
) {
    val answer = { result: Int ->
        eventBus.channelMap
            .getOrPut(AppNavRouter.ARG_DIALOG_HANDLE_RESULT_BACK_DATA) { Channel(Channel.BUFFERED, BufferOverflow.SUSPEND) }
            .trySend(DialogHandleResultInfoEvent(result))
        backStack.removeAll { it is AppNavRouter.AlertMessageDialog }
        Unit
    }
    AlertMessageDialogContent(
        width = LocalConfiguration.current.screenWidthDp * 0.75f,
        cornerRadius = LocalDimens.current.dialogCornerRadius.value,
        context = LocalContext.current,
        showSubtitle = route.hasTitle,
        subtitle = route.title.orEmpty(),
        primaryAction = { answer(DialogHandleResultInfoEvent.RESULT_OK) },
        secondaryAction = if (route.onlyOneButton) null else { { answer(DialogHandleResultInfoEvent.RESULT_REFUSE) } },
        textStyle = null,
        message = AnnotatedString(route.message.orEmpty()),
        primaryText = route.leftButtonText ?: stringResource(R.string.dialog_tip_alert_default_primary_button_text),
        secondaryText = route.rightButtonText ?: stringResource(R.string.dialog_tip_alert_default_secondary_button_text),
    ).invoke()
}
