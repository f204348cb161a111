/*
 * Forces a constraint layout to measure again by invalidating the state's readers and marking the
 * constraint set dirty.
 */
package com.sg.selsadex.ui.mine.faq

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class ConstraintRemeasureLambda(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke(): Unit {
        // Toggling, rather than assigning true, changes the value on every call, including
        // repeated ones.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
