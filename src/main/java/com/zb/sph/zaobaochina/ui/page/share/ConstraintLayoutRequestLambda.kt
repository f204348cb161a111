package com.zb.sph.zaobaochina.ui.page.share

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * Called when constraints must be recomputed; negating the Boolean always changes its value, so
 * every reader of that state is invalidated.
 */
internal class ConstraintLayoutRequestLambda(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
): Function0<Unit> {

    override fun invoke() {
        // Toggling the state requests a remeasure; the constraint set is marked dirty as well.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }

}
