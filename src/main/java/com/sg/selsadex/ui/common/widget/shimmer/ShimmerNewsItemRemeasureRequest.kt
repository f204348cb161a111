/*
 * Callback that flips a Boolean state, so its readers always see a change, and marks the
 * constraint set dirty so it is applied again.
 */
package com.sg.selsadex.ui.common.widget.shimmer

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

// ConstraintLayout 辅助项变化时请求重新测量
internal class ShimmerNewsItemRemeasureRequest(
    private val state: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
        constraintSet.setKnownDirty(true)
    }
}
