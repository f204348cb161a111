/*
 * Forces a constraint layout to measure again: flipping the boolean state invalidates whatever
 * reads it, and setKnownDirty(true) marks the constraint set so it is rebuilt.
 */
package com.sg.selsadex.ui.common.activity

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * 为底部导航触发必要的重新测量信号。
 */
internal class BottomNavRemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : Function0<Unit> {
    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.setKnownDirty(true)
    }
}
