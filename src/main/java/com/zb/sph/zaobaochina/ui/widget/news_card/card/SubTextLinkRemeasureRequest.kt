/*
 * Requests a remeasure: each call toggles a Boolean state and marks the constraint set dirty.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * Flips the remeasure requester and marks the constraint set as dirty.
 */
private class SubTextLinkRemeasureRequest(
    private val remeasureRequester: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
    override fun invoke() {
        // Toggling instead of setting true means every call changes the value, even on repeated
        // requests.
        remeasureRequester.value = !remeasureRequester.value
        constraintSet.knownDirty = true
    }
}
