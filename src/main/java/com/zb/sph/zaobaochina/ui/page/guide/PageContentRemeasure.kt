/*
 * No-argument callback that asks for a fresh measurement. It inverts the Boolean, so each call is
 * a real change whatever the old value, then flags the constraint set as out of date.
 */
package com.zb.sph.zaobaochina.ui.page.guide

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class PageContentRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {

    override fun invoke() {
        // Trigger recomposition
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Mark as dirty so we rerun measurement policy.
        constraintSet.setKnownDirty(true)
    }
}
