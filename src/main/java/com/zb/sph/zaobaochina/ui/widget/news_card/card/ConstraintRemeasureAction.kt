/*
 * Requests a fresh measure: flipping the boolean always changes the state, so its readers are
 * invalidated, and marking the constraint set dirty makes it rebuild constraints.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class ConstraintRemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : Function0<Unit> {

    operator override fun invoke() {
        remeasureRequesterState.value = remeasureRequesterState.value.not()
        constraintSet.knownDirty = true
    }

}
