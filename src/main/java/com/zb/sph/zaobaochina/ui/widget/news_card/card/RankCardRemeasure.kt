/*
 * Returns a callback that flips remeasureRequester, which invalidates anything reading that state.
 * It also marks constraintSet as knownDirty.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

fun rankCardRemeasure(
    remeasureRequester: MutableState<Boolean>,
    constraintSet: ConstraintSetForInlineDsl
): () -> Unit {
    return {
        remeasureRequester.value = !remeasureRequester.value
        constraintSet.knownDirty = true
    }
}
