/*
 * Asks the user in an alert dialog whether to open a url in another app, then waits on a shared
 * result channel for the answer. The channel lives in PageResultEventBus.channelMap under a fixed
 * key. It is created on first use and drained before the dialog is shown. Only an answer whose
 * handleResult equals RESULT_OK passes the url to LaunchUrlDefaultViewOpenFallback on the main
 * thread.
 */
package com.zb.sph.zaobaochina.app.handler

import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.data.results.DialogHandleResultInfoEvent
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.router.pushRoute
import eventbus.PageResultEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.withContext

internal class LaunchUrlByDefaultNativeViewAction(
    private val pageResultEventBus: PageResultEventBus,
    private val handler: NativeCallHandler,
    private val url: String,
) {

    /**
     * Asks the user for confirmation and, if accepted, opens the url with the system's default viewer.
     */
    suspend operator fun invoke() {
        try {
            val key = "dialog_handle_result_back_data"

            // The channel is created once and kept in the map, so every later call reuses it.
            // SUSPEND makes senders wait when the buffer is full.
            if (pageResultEventBus.channelMap.containsKey(key).not()) {
                pageResultEventBus.channelMap[key] =
                    Channel(
                        -2, // .BUFFERED
                        BufferOverflow.SUSPEND
                    )
            }

            pageResultEventBus.channelMap[key]?.let { channel ->
                // An answer left from an earlier dialog is dropped, so only this dialog's counts.
                while (channel.tryReceive().isSuccess) { }
            }

            handler.getNavigator()
                ?.pushRoute(
                    AppNavRouter.AlertMessageDialog(
                        message = handler.context.getString(R.string.app_can_open_other_application),
                        rightButtonText = handler.context
                            .getString(R.string.app_open_other_application_cancel),
                        leftButtonText = handler.context
                            .getString(R.string.app_open_other_application_ok)
                    )
                )

            val dialogResultFlow =
                pageResultEventBus.channelMap[key]?.receiveAsFlow() ?: return
            // Suspends until the first non-null element arrives. Because the flow reads the
            // channel, that element is consumed from it.
            val result = dialogResultFlow.first(WaitRespondFilter(null)::test) ?: return

            // An element that is not a DialogHandleResultInfoEvent throws ClassCastException,
            // which the catch swallows. Any other handleResult does nothing.
            if ((result as DialogHandleResultInfoEvent).handleResult == DialogHandleResultInfoEvent.RESULT_OK) withContext(
                Dispatchers.Main
            ) {
                LaunchUrlDefaultViewOpenFallback(
                    handler,
                    url,
                ).invoke()
            }

            // Reached only when an answer arrived and nothing above returned or threw.
            handler.isLauncherTipAlertDialogVisible.set(false)
        } catch (err: Exception) {
            // failures are ignored
        }
    }
}
