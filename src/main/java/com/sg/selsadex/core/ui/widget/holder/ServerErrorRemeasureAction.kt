package com.sg.selsadex.core.ui.widget.holder

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class ServerErrorRemeasureAction (
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
    override fun invoke() {
        // Flipping the state forces the layout to measure again with the changed helpers.
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Marking the set dirty makes the next measure pass rebuild constraints rather than reuse
        // the previous ones.
        constraintSet.knownDirty = true
    }
}
