/*
 * Callback that forces the constraint layout to measure again: flipping the Boolean always changes
 * the state, which invalidates its readers, and knownDirty marks the constraint set as needing
 * recomputation.
 */
package com.zb.sph.zaobaochina.ui.page.common

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

private class BottomNavigationBarRemeasureTrigger(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
): () -> Unit {
    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
