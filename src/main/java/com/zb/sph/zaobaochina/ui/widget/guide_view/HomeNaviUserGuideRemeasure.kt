/*
 * Forces a new measure pass. Flipping the Boolean invalidates any reader of that state, and
 * setting knownDirty flags the constraint set as changed.
 */
package com.zb.sph.zaobaochina.ui.widget.guide_view

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class HomeNaviUserGuideRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {

    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
