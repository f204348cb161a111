/*
 * Callback that asks for a new measure by flipping a boolean state and marking the constraint set
 * as known dirty.
 */
package com.sg.selsadex.ui.guide

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class PageContentRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
    override fun invoke() {
        // Flipping instead of assigning true guarantees the value changes on every call, including
        // repeated ones.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
