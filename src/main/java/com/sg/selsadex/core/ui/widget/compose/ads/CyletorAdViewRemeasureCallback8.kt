/*
 * Remeasure callback that toggles remeasureRequesterState and flags constraintSet as dirty.
 */
package com.sg.selsadex.core.ui.widget.compose.ads

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

@Suppress("FunctionName")
internal class CyletorAdViewRemeasureCallback8(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {

    override fun invoke() {
        // Negating guarantees a new value on every call: false becomes true and true becomes
        // false.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
