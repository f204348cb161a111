/*
 * Every call both flips the boolean, giving its readers a new value, and marks the constraint set
 * dirty. Repeated calls keep alternating the flag.
 */
package com.sg.selsadex.ui.common.widget.news_card.container

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

// Trigger recompose and remeasure
class CarouselRemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
): (() -> Unit) {
    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
