/*
 * Asks for a new layout pass and marks the inline constraint set as dirty, so its constraints are
 * rebuilt.
 */
package com.sg.selsadex.ui.common.widget

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class NavigationItemViewRemeasureLambda(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        // Toggling the value makes it change on every call, which invalidates every reader of this
        // state.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
