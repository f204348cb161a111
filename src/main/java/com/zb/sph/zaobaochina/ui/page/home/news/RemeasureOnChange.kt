/*
 * Callback that forces a new constraint measurement. Toggling the flag always changes its value,
 * so its readers see a change, and the constraint set is marked dirty.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

private class RemeasureOnChange(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.setKnownDirty(true)
    }

}
