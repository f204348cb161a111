/*
 * Flips the Boolean state, which notifies anything reading it, and sets knownDirty on the
 * constraint set. Two calls return the state to its starting value, but each is still a write.
 */
package com.sg.selsadex.ui.share

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class ShareTypeChooseContentLayoutRemeasure(
    val remeasureRequesterState: MutableState<Boolean>,
    val constraintSet: ConstraintSetForInlineDsl,
): Function0<Unit>{
    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
