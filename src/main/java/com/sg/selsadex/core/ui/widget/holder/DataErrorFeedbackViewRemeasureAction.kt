/*
 * Forces the constraint layout to measure again by changing a boolean state and flagging the
 * constraint set as dirty.
 */
package com.sg.selsadex.core.ui.widget.holder

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

private class DataErrorFeedbackViewRemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : Function0<Unit> {

    override fun invoke() {
        // Flipping the value instead of setting true gives a new value on every call, so readers
        // of the state always see a change.
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Flags the constraint set so its constraints are treated as changed at the next measure.
        constraintSet.knownDirty = true
    }
}
