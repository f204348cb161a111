/*
 * Restores the shared network flag. It returns at once if the flag is already true, otherwise
 * checks connectivity every 3 seconds and sets the flag true on the first connected reading.
 */
package com.zb.sph.zaobaochina.core.ui.widget.network

import android.content.Context
import androidx.compose.runtime.MutableState
import app.helpers.AppHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.time.Duration.Companion.milliseconds

suspend fun CoroutineScope.noneNetworkDetectViewPolling(
    context: Context,
    isNetworkAvailable: MutableState<Boolean>
) {
    if (isNetworkAvailable.value) {
        return
    }
    // Poll every 3 seconds until the network is back or the scope is cancelled.
    while (isActive) {
        // The wait comes before each check, so the first check runs 3 s after entry. Cancellation
        // surfaces here.
        delay(3000.milliseconds)
        if (AppHelpers.isNetworkConnected(context)) {
            isNetworkAvailable.value = true
            return
        }
    }
}
