/*
 * Forces the layout to measure again: flipping the Boolean state invalidates whatever reads it,
 * and the constraint set is marked known-dirty.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class TabMenuRemeasureLambda(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : Function0<Unit> {
    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.setKnownDirty(true)
    }
}
