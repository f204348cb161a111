/*
 * Keeps the navigation back stack in shape through two side effects and draws no UI of its own.
 */
package com.zb.sph.zaobaochina.ui.router

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import playback.state.AudioPlaybackUiState
import playback.state.CloseState

@Composable
fun AppNavDisplay(
    appNavigator: NavBackStack<NavKey>,
    playbackState: State<AudioPlaybackUiState>,
) {
    // Keyed on the stack, so the empty check reruns only when a different stack instance is
    // passed, not when its routes change.
    LaunchedEffect(appNavigator) {
        pushLauncherWhenEmpty(appNavigator)
    }
    // Restarts on every new playback value; a CloseState status clears all TTS page routes.
    LaunchedEffect(playbackState.value) {
        removeTtsPagesWhenClosed(appNavigator, playbackState)
    }
}

private suspend inline fun pushLauncherWhenEmpty(appNavigator: NavBackStack<NavKey>) {
    if (appNavigator.isEmpty()) {
        appNavigator.pushRoute(AppNavRouter.Launcher)
    }
}

private suspend inline fun removeTtsPagesWhenClosed(
    appNavigator: NavBackStack<NavKey>,
    playbackState: State<AudioPlaybackUiState>,
) {
    if (playbackState.value.status is CloseState) {
        appNavigator.removeAllTtsPageRoutes()
    }
}
