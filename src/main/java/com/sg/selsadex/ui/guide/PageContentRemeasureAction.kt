/*
 * Asks for a new measure of a constraint layout by flipping a boolean state and marking the
 * constraint set dirty.
 */
package com.sg.selsadex.ui.guide

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class PageContentRemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        // Toggling always yields a new value, true to false to true, so the state differs on every
        // call, even repeated ones.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
