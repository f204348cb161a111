/*
 * Waits 200 ms, then shows the message as a short snackbar; showSnackbar suspends until that
 * snackbar is dismissed or times out.
 */
package com.zb.sph.zaobaochina.core.ui.widget.zb

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

internal suspend fun showMessageAfterDelay(
    snackBarHostState: SnackbarHostState,
    message: String
) {
    delay(200.milliseconds)
    snackBarHostState.showSnackbar(
        message = message,
        duration = SnackbarDuration.Short,
    )
}
