/*
 * A callback that asks for a new measure pass by toggling a Boolean state and flagging the inline
 * constraint set as dirty.
 */
package com.zb.sph.zaobaochina.ui.widget.guide_view

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class RemeasureRequester(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
    override fun invoke() {
        // Toggling, not setting true, changes the value on every call (false, true, false), so
        // each call notifies readers of the state.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
