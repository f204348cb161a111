package com.zb.sph.zaobaochina.ui.router

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.ui.page.common.AlertMessageDialogContent
import com.zb.sph.zaobaochina.ui.page.mine.bookmark.BackNavigationAction
import dimens.LocalDimens
import eventbus.PageResultEventBus

/**
 * The AlertMessageDialog route's content (the entry is already shown as a dialog scene): title,
 * message and up to two buttons. The left button posts RESULT_REFUSE and the right one RESULT_OK
 * on the "dialog_handle_result_back_data" channel, and either closes the dialog
 * (BackNavigationAction 1 and 2); onlyOneButton leaves only the right one.
 */
@Composable
fun AlertMessageDialogScreen(
    route: AppNavRouter.AlertMessageDialog,
    backStack: NavBackStack<NavKey>,
    eventBus: PageResultEventBus,
) {
    val context = LocalContext.current
    val refuse = remember(backStack, eventBus) { BackNavigationAction(1, backStack, eventBus) }
    val confirm = remember(backStack, eventBus) { BackNavigationAction(2, backStack, eventBus) }
    val content = AlertMessageDialogContent(
        LocalConfiguration.current.screenWidthDp * 0.75f,
        LocalDimens.current.dialogCornerRadius.value,
        context,
        route.hasTitle,
        route.title ?: stringResource(R.string.dialog_tip_alert_default_title),
        if (route.onlyOneButton) null else { { refuse.invoke(); Unit } },
        { confirm.invoke(); Unit },
        null,
        AnnotatedString(route.message.orEmpty()),
        route.leftButtonText ?: stringResource(R.string.dialog_tip_alert_default_secondary_button_text),
        route.rightButtonText ?: stringResource(R.string.dialog_tip_alert_default_primary_button_text),
    )
    content()
}
