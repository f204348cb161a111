/*
 * Semantics callback that passes each SemanticsPropertyReceiver, together with the Measurer fixed
 * at construction, to k0_2.a. It keeps no other state.
 */
package com.sg.selsadex.ui.guide

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.k0_2

/**
 * SemanticsPropertyReceiver 函数
 */
class PageContentViewSemantics(
    private val measurer: Measurer,
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(it: SemanticsPropertyReceiver) {
        k0_2.a(it, measurer)
    }
}
