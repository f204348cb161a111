/*
 * Shows the startup-failure alert through the back stack and suspends until the dialog posts its
 * result on a shared channel, then calls retry or exit. The channel lives in the app-wide result
 * bus under a fixed key. A null is sent before the dialog opens and is filtered out, so only a
 * real result ends the wait. Any exception ends the function without calling either callback.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.guide

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.data.results.DialogHandleResultInfoEvent
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.router.NavRouteMarker
import app.context.lookup.ContextServiceLocator
import com.zb.sph.zaobaochina.ui.router.pushRoute
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.receiveAsFlow

internal suspend fun LauncherViewModel.showInitializeFailedDialog(
    appNavigator: NavBackStack<NavKey>?,
    onRetryClick: () -> Unit,
    onExitAppClick: () -> Unit,
) {
    // The application's singleton component hands out the app-wide page-result bus.
    val appComponent = ContextServiceLocator.getService(this.context, NavRouteMarker::class.java)!!.getResultEventBus()
    try {
        val dialogChannelKey = "dialog_handle_result_back_data"
        val sharedFlow = appComponent.channelMap
        // Creating the channel only when absent lets repeated calls share one channel; the buffer
        // lets a sender post before anyone reads.
        if (!sharedFlow.containsKey(key = dialogChannelKey)) {
            sharedFlow.put(
                key = dialogChannelKey,
                value = Channel(
                    capacity = Channel.BUFFERED,
                    onBufferOverflow = BufferOverflow.SUSPEND
                )
            )
        }
        // This null lands in the buffer ahead of any dialog result and is skipped by the filter
        // below.
        sharedFlow[dialogChannelKey]?.trySend(null)
        val dialogName = AppNavRouter.AlertMessageDialog(
            message = this@showInitializeFailedDialog.context.getString(R.string.app_initialize_failed_message_content),
            hasTitle = true,
            title = this@showInitializeFailedDialog.context.getString(R.string.app_initialize_failed_title),
            leftButtonText = this@showInitializeFailedDialog.context.getString(R.string.app_initialize_failed_left_button_text),
            rightButtonText = this@showInitializeFailedDialog.context.getString(R.string.app_initialize_failed_right_button_text)
        )
        appNavigator?.pushRoute(route = dialogName)
        // receiveAsFlow consumes from the channel, so each element reaches only one collector.
        val responseFlow = sharedFlow[dialogChannelKey]?.receiveAsFlow() ?: return
        // Waits for the first non-null element; if the channel closes first, firstOrNull yields
        // null and the function returns silently.
        val dialogResult = responseFlow.firstOrNull(NotExcludedPredicate(excludeValue = null)) ?: return
        // A result other than RESULT_OK leads to exit; a non-DialogHandleResultInfoEvent value
        // throws here and is swallowed by the catch.
        if ((dialogResult as DialogHandleResultInfoEvent).handleResult == DialogHandleResultInfoEvent.RESULT_OK) {
            onRetryClick.invoke()
        } else {
            onExitAppClick.invoke()
        }
    } catch (e: Exception) {
        // Failures while waiting for the dialog result are ignored
    }
}
