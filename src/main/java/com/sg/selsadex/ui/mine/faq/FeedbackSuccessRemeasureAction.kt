/*
 * Each call flips the boolean state, so its readers see a change whatever its value, then marks
 * the constraint set as known dirty.
 */
package com.sg.selsadex.ui.mine.faq

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class FeedbackSuccessRemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.setKnownDirty(true)
    }
}
