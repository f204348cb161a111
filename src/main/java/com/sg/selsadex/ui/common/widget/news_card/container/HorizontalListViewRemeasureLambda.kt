/*
 * Requests a new measure: flipping the boolean changes the state value on every call, so its
 * readers are invalidated, and the constraint set is then flagged as dirty.
 */
package com.sg.selsadex.ui.common.widget.news_card.container

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class HorizontalListViewRemeasureLambda(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {

    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.setKnownDirty(true)
    }

}
