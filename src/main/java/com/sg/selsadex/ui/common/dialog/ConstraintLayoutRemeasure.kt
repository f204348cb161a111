/*
 * Requests a new measure pass by flipping a boolean state that observers read, and marks the
 * inline constraint set dirty so its constraints are applied again.
 */
package com.sg.selsadex.ui.common.dialog

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ConstraintLayoutRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {

    override fun invoke() {
        // Toggling rather than assigning true guarantees the value actually changes on every call,
        // so each call invalidates readers.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
