/*
 * Flips the boolean state on every call, so its readers always see a new value, even when it goes
 * back to false, and flags the inline constraint set as known dirty.
 */
package com.zb.sph.zaobaochina.ui.page.guide

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class RemeasureRequestLambda(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        remeasureRequesterState.value = remeasureRequesterState.value.not()
        constraintSet.knownDirty = true
    }
}
