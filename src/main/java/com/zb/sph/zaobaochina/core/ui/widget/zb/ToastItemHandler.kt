/*
 * Shows a toast item's message as a snackbar and stores its dark-theme flag in shared state.
 */
package com.zb.sph.zaobaochina.core.ui.widget.zb

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.sg.selsadex.zb.theme.ui.toast.ToastDarkThemeMessage
import com.sg.selsadex.zb.theme.ui.toast.ToastItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun handleToastItem(
    item: ToastItem,
    scope: CoroutineScope,
    toastUseDarkTheme: MutableState<Boolean?>,
    snackBarHostState: SnackbarHostState,
) {
    // Blank or null messages change nothing.
    val message = item.message?.takeIf { it.isNotBlank() } ?: return
    val useDarkTheme = (item as? ToastDarkThemeMessage)?.useDarkTheme
    toastUseDarkTheme.value = useDarkTheme

    // Both jobs start together: the message appears at 200 ms, and the dismiss at 2000 ms closes
    // whatever snackbar is current, about 1.8 s on screen.
    scope.launch { dismissSnackbarAfterDelay(snackBarHostState) }
    scope.launch { showMessageAfterDelay(snackBarHostState, message) }
}
