/*
 * Calling it flips the Boolean so the state's value changes on every call and its readers are
 * invalidated, then marks the constraint set as dirty.
 */
package com.cyletor.theme.ui.base

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class RemeasureRequest(
    val remeasureRequesterState: MutableState<Boolean>,
    val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke(): Unit = remeasureRequesterState.let {
        it.value = !it.value
        constraintSet.setKnownDirty(true)
    }
}
