/*
 * Requests a new measurement of the page body: inverting the boolean invalidates anything that
 * reads it, and setting knownDirty marks the inline constraint set as changed for the next
 * measure.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.zb.sph.zaobaochina.ui.page.upgrade

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class PageContentRemeasureBlock(
    private val remeasureRequester: MutableState<Boolean>,
    private val constraintSetForInlineDsl: ConstraintSetForInlineDsl
) : Function0<Unit> {
    override fun invoke() {
        remeasureRequester.value = !remeasureRequester.value
        constraintSetForInlineDsl.knownDirty = true
    }
}
