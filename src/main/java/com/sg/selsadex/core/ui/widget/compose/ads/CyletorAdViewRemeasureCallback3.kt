/*
 * Callback that forces a remeasure by flipping a boolean state and marking the constraint set
 * dirty.
 */
package com.sg.selsadex.core.ui.widget.compose.ads

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

@Suppress("FunctionName")
internal class CyletorAdViewRemeasureCallback3(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {

    override fun invoke() {
        // Flipping rather than assigning true always changes the value, so every call invalidates
        // readers.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
