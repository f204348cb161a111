/*
 * Callback that requests a new measure of the text ad. It inverts a shared Boolean state so that
 * its readers are invalidated, then flags the inline constraint set as dirty.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.zb.sph.zaobaochina.ui.widget.news_card.ads

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

private class TextAdViewRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
): Function0<Unit> {

    override fun invoke() {
        // Flipping the state is what triggers a new measure pass
        remeasureRequesterState.value = remeasureRequesterState.value.not()
        // Without this flag, the next measure could treat the constraint set as unchanged.
        constraintSet.knownDirty = true
    }
}
