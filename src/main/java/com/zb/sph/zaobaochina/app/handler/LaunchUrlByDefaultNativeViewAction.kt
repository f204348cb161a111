package com.zb.sph.zaobaochina.app.handler

import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.data.results.DialogHandleResultInfoEvent
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.router.pushRoute
import eventbus.PageResultEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.h
import kotlinx.coroutines.flow.l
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

            // The channel is created once per key and reused by later calls.
            if (pageResultEventBus.getChannelMap().containsKey(key).not()) {
                // When the buffer is full, senders suspend rather than drop results.
                pageResultEventBus.getChannelMap()[key] =
                    Channel(
                        -2, // .BUFFERED
                        BufferOverflow.SUSPEND
                    )
            }

            (pageResultEventBus.getChannelMap()[key] as kotlinx.coroutines.channels.e?)?.a(null)

            handler.getAppNavigator()
                ?.pushRoute(
                    AppNavRouter.AlertMessageDialog(
                        message = handler.context.getString(R.string.app_can_open_other_application),
                        negativeBtnRes = handler.context
                            .getString(R.string.app_open_other_application_cancel),
                        positiveBtnRes = handler.context
                            .getString(R.string.app_open_other_application_ok)
                    )
                )

            val dialogResultFlow =
                (pageResultEventBus.getChannelMap()[key] as kotlinx.coroutines.channels.e?)?.l() ?: return
            // WaitRespondFilter(null) rejects null values, so only a non-null result is accepted
            // here.
            val result = dialogResultFlow.h(WaitRespondFilter(null)::test) ?: return

            // Only handleResult 1 opens the url. Any other result just clears the flag below.
            if ((result as DialogHandleResultInfoEvent).handleResult == 1) withContext(
                Dispatchers.Main
            ) {
                // The activity start and the toast run on the main thread.
                LaunchUrlDefaultViewOpenFallback(
                    handler,
                    url,
                ).invoke()
            }

            // Reached after any dialog result, but skipped by the early returns and by any
            // exception.
            handler.getLauncherTipAlertDialogVisible().set(false)
        } catch (err: Exception) {
            // failures are ignored
        }
    }
}
