package com.zb.sph.zaobaochina.ui.router

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation3.runtime.NavKey
import kotlinx.coroutines.android.awaitFrame

@Composable
fun AppNavRemoveHandler(state: AppNavRemoveController, condition: (NavKey) -> Boolean) {
    // Restarts whenever the scheduled flag flips; when it flips back to false the body does
    // nothing.
    LaunchedEffect(state.isRemovalScheduled()) {
        if (state.isRemovalScheduled()) {
            // Let the current frame finish before removing the matching routes
            awaitFrame()
            state.applyScheduledRemoval(condition)
        }
    }
}

@Composable
fun rememberAppNavRemoveHandlerState(): AppNavRemoveController {
    return remember { AppNavRemoveController() }.apply {
        // Runs once per remembered controller, so it starts out IDLE on first composition.
        LaunchedEffect(this) {
            setRemovalState(AppNavRemoveHandlerState.RemovalState.IDLE)
        }
    }
}
