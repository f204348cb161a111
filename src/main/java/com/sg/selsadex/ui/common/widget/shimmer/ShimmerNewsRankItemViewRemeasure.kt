/*
 * Callback that forces the inline ConstraintLayout to re-measure by changing observed state and
 * flagging the constraint set.
 */
package com.sg.selsadex.ui.common.widget.shimmer

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class ShimmerNewsRankItemViewRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
    override fun invoke() {
        // Flipping the boolean always changes the value, so each call invalidates readers of this
        // state, even if it is called twice.
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Marks the constraint set dirty so the constraints are applied again on the next measure.
        constraintSet.setKnownDirty(true)
    }
}
