/*
 * Each call flips the boolean, so the state value always changes and its readers are invalidated,
 * and it marks the inline constraint set as known dirty.
 */
package com.zb.sph.zaobaochina.ui.page.home

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

private class HeaderRemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
