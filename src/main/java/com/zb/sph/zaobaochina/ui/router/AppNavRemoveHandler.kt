package com.zb.sph.zaobaochina.ui.router

import androidx.compose.runtime.mutableStateOf
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.ui.router.AppNavRemoveHandlerState.RemovalState

/**
 * Simplified handler for managing delayed removal of back stack entries.
 *
 * Usage:
 * ```
 * val removeHandler = remember { AppNavRemoveHandler(appNavigator) }
 *
 * // Check if removal is scheduled
 * if (removeHandler.isRemovalScheduled()) {
 *     // Animate or update UI
 * }
 *
 * // Apply removal after animation/condition met
 * LaunchedEffect(someCondition) {
 *     removeHandler.applyScheduledRemoval { route ->
 *         route is SomeRoute
 *     }
 * }
 * ```
 */
class AppNavRemoveHandler(
    private val appNavigator: NavBackStack<NavKey>?
) {

    /**
     * Compose state, so composables that read isRemovalScheduled recompose when it changes.
     */
    private val removalState = mutableStateOf(RemovalState.IDLE)

    /**
     * Check if a removal is currently scheduled
     */
    fun isRemovalScheduled(): Boolean = removalState.value == RemovalState.SCHEDULED

    /**
     * Apply the scheduled removal with the provided predicate
     *
     * @param predicate Function to determine which routes should be removed
     */
    fun applyScheduledRemoval(
        predicate: (NavKey) -> Boolean
    ) {
        // Does nothing unless a removal is scheduled. Afterwards the state returns to IDLE, so a
        // repeated call removes nothing. With a null navigator the state still resets.
        if (removalState.value == RemovalState.SCHEDULED) {
            appNavigator?.removeRoutesWhere(predicate)
            setRemovalState(RemovalState.IDLE)
        }
    }

    /**
     * This is the only way the state becomes SCHEDULED.
     */
    fun setRemovalState(removalState: RemovalState) {
        this.removalState.value = removalState
    }
}
