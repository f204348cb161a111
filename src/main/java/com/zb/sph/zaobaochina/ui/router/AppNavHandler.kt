package com.zb.sph.zaobaochina.ui.router

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey

@Composable
fun AppNavRemoveHandler(
    state: AppNavRemoveHandlerState,
    condition: AppNavRemoveHandlerState.() -> Boolean
) {
    // The effect restarts each time isRemovalScheduled() changes its result, and removal happens
    // only when the condition holds then.
    LaunchedEffect(key1 = state.isRemovalScheduled()) {
        if (state.condition()) state.removeFromNavController()
    }
    // The condition is checked once more when leaving composition, so a pending removal still runs
    // if the effect above never restarted.
    DisposableEffect(key1 = Unit) { onDispose { if (state.condition()) state.removeFromNavController() } }
}

@Composable
fun rememberAppNavRemoveHandlerState(stack: NavBackStack<NavKey>): AppNavRemoveHandlerState {
    // One state object is kept per stack instance, and observation restarts whenever the stack
    // changes.
    val state = remember(stack) { AppNavRemoveHandlerState(stack) }
    LaunchedEffect(key1 = stack) { state.observeBackStack() }
    return state
}
