/*
 * Forces the video item ConstraintLayout to measure again. It flips a boolean state that the
 * layout observes and marks the inline constraint set dirty so its constraints are rebuilt.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.zb.sph.zaobaochina.ui.widget.shimmer

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class ShimmerVideoItemRemeasureLambda(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        val s = remeasureRequesterState
        // Toggling rather than assigning true guarantees the value changes, so observers are
        // notified every time.
        s.value = !s.value
        constraintSet.knownDirty = true
    }
}
