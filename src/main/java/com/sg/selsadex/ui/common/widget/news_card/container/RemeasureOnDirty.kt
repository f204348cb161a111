/*
 * Works as a callback that requests a new measure: flipping the Boolean changes its value on every
 * call, so readers are always invalidated, and the constraint set is flagged dirty.
 */
package com.sg.selsadex.ui.common.widget.news_card.container

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class RemeasureOnDirty(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
