package com.sg.selsadex.ui.mine.settings

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * Flips the remeasure flag and marks the constraint set as dirty.
 */
class RemeasureRequestAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
    override fun invoke(){
        // Toggling rather than assigning true makes the value differ on every call, so every call
        // counts as a state change.
        remeasureRequesterState.value = !remeasureRequesterState.value
        // The constraint set is also marked dirty, so the next remeasure does not reuse it as
        // unchanged.
        constraintSet.setKnownDirty(true)
    }
}
