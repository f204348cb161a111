/*
 * Collects messageFlow from ToastMessageBus, keeps items that messageFilter accepts and hands each
 * one to handleToastItem.
 */
package com.zb.sph.zaobaochina.core.ui.widget.zb

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.sg.selsadex.zb.theme.ui.toast.ToastItem
import com.sg.selsadex.zb.theme.ui.toast.ToastMessageBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter

internal suspend fun CoroutineScope.collectToastMessages(
    messageFilter: suspend (ToastItem) -> Boolean,
    toastUseDarkTheme: MutableState<Boolean?>,
    snackBarHostState: SnackbarHostState,
) {
    // Jobs launch on the receiver scope, not inside collectLatest, so a newer item does not cancel
    // the snackbar jobs of an earlier one.
    ToastMessageBus.messageFlow
        .filter { messageFilter(it) }
        .collectLatest { item ->
            handleToastItem(
                item = item,
                scope = this,
                toastUseDarkTheme = toastUseDarkTheme,
                snackBarHostState = snackBarHostState,
            )
        }
}
