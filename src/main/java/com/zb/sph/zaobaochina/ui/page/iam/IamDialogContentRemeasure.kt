/*
 * Toggling the boolean instead of setting it makes every call a real state change, so each call
 * invalidates its readers; the constraint set is then marked dirty.
 */
package com.zb.sph.zaobaochina.ui.page.iam

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * 请求重新测量，并将约束集标记为已变更
 */
class IamDialogContentRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.setKnownDirty(true)
    }
}
