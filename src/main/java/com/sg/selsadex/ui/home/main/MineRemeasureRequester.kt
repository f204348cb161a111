/*
 * Requests a remeasure by flipping a Boolean state, so its readers see a change on every call,
 * then marks the constraint set dirty.
 */
package com.sg.selsadex.ui.home.main

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

private class MineRemeasureRequester(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value

        constraintSet.setKnownDirty(true)
    }
}
