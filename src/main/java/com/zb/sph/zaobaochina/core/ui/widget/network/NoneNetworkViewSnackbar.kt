/*
 * Shows errMessage as an indefinite snackbar. The call suspends until the snackbar is dismissed or
 * the coroutine is cancelled.
 */
package com.zb.sph.zaobaochina.core.ui.widget.network

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState

suspend fun noneNetworkViewSnackbar(snackBarHostState: SnackbarHostState, errMessage: String) {
    snackBarHostState.showSnackbar(message = errMessage, duration = SnackbarDuration.Indefinite)
}
