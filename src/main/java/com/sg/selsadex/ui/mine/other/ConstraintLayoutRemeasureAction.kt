/*
 * Callback that forces a constraint layout to measure again after its constraints change.
 */
package com.sg.selsadex.ui.mine.other

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class ConstraintLayoutRemeasureAction(private val state: MutableState<Boolean>, private val constraintSet: ConstraintSetForInlineDsl) : () -> Unit {
    override fun invoke() {
        // Flipping the value instead of setting true changes the state on every call, so readers
        // are invalidated each time; the set is then marked dirty.
        state.value = !state.value
        constraintSet.setKnownDirty(true)
    }
}
