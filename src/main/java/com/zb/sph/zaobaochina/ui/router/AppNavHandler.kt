@file:JvmName("AppNavHandler")

package com.zb.sph.zaobaochina.ui.router

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import kotlinx.coroutines.android.awaitFrame

@Composable
fun AppNavRemoveHandler(handler: AppNavRemoveHandler, condition: (NavKey) -> Boolean) {
    // Restarts whenever the scheduled flag flips; when it flips back to false the body does
    // nothing.
    LaunchedEffect(handler.isRemovalScheduled()) {
        if (handler.isRemovalScheduled()) {
            // Let the current frame finish before removing the matching routes
            awaitFrame()
            handler.applyScheduledRemoval(condition)
        }
    }
    // A removal still pending when the handler leaves composition is applied then.
    DisposableEffect(handler) { DisposableConditionEffect(handler, condition) }
}

@Composable
fun rememberAppNavRemoveHandlerState(stack: NavBackStack<NavKey>): AppNavRemoveHandler {
    // One handler per stack instance; it starts out IDLE.
    return remember(stack) { AppNavRemoveHandler(stack) }
}
