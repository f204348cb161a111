/*
 * Shows toasts from the shared ToastMessageBus as Material 3 snackbars, stacked above other
 * content at the bottom of the screen. ZbSnackBarHost collects the bus once, filters messages
 * through the caller's predicate and shows them one at a time. A message that carries its own
 * dark-theme flag overrides the ambient theme through a remembered state that the snackbar slot
 * reads. ZbSnackBar draws each snackbar in the chosen palette.
 */
package com.zb.sph.zaobaochina.core.ui.widget.zb

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import dimens.LocalDimens
import kotlinx.coroutines.flow.filter
import app.theme.ColorPalette
import app.theme.LocalUiUseDarkTheme
import com.sg.selsadex.zb.theme.ui.toast.ToastDarkThemeMessage
import com.sg.selsadex.zb.theme.ui.toast.ToastItem
import com.sg.selsadex.zb.theme.ui.toast.ToastMessageBus

@Composable
fun ZbSnackBarHost(
    modifier: Modifier = Modifier,
    predicate: suspend (ToastItem) -> Boolean = { true }
) {
    Box(
        modifier = Modifier
            .zIndex(999f)
            .fillMaxSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        val snackBarHostState = remember { SnackbarHostState() }
        var isDark = LocalUiUseDarkTheme.current
        // Overrides the theme's dark mode for the message being shown
        val force = remember { mutableStateOf<Boolean?>(null) }
        // This runs again on every recomposition, so isDark is the ambient theme unless force
        // holds a value, and writing force recomposes the host with the new flag.
        force.value?.let {
            isDark = it
        }
        // Keyed on Unit, so collection starts once when the host enters composition, and the
        // predicate captured then stays in use.
        LaunchedEffect(Unit) {
            ToastMessageBus.messageFlow
                .filter(predicate)
                .collect { message ->
                    force.value = (message as? ToastDarkThemeMessage)?.useDarkTheme
                    // showSnackbar suspends until the snackbar is dismissed, so messages are
                    // handled one at a time and force matches the message on screen. A message
                    // that is not a ToastDarkThemeMessage sets force back to null, and a null
                    // message shows empty text.
                    snackBarHostState.showSnackbar(message.message.orEmpty())
                }
        }
        SnackbarHost(
            snackBarHostState,
            modifier = modifier
                .navigationBarsPadding()
                .padding(bottom = LocalDimens.current.snackBarBottomPadding),
            snackbar = { data -> ZbSnackBar(isDark, data) }
        )
    }
}

/**
 * One snackbar of [ZbSnackBarHost]: the message text drawn by ThemedContentLambda in the palette
 * of [isDark], on that palette's card colour.
 */
@Composable
fun ZbSnackBar(isDark: Boolean, data: SnackbarData) {
    val palette = ColorPalette.rememberColorPalette(isDark)
    Snackbar(containerColor = palette.cardBackground) {
        ThemedContentLambda(isDark, 0)(data)
    }
}
