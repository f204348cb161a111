/*
 * Waits two seconds, then dismisses whatever snackbar the host is showing at that moment, if any.
 */
package com.zb.sph.zaobaochina.core.ui.widget.zb

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

internal suspend fun dismissSnackbarAfterDelay(snackBarHostState: SnackbarHostState) {
    delay(2000.milliseconds)
    snackBarHostState.currentSnackbarData?.dismiss()
}
