/*
 * Invalidation callback that flips a boolean state so its readers recompose, and marks the inline
 * constraint set dirty so its constraints are rebuilt.
 */
package com.sg.selsadex.core.ui.widget.compose

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

private class AppTitleBarRemeasureLambda(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
    override fun invoke() {
        // Toggling instead of assigning true makes every call change the value, for example true
        // to false to true, so each call counts as a fresh write.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.setKnownDirty(true)
    }
}
