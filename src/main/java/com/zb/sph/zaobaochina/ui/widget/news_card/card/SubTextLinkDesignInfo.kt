/*
 * Attaches a Measurer2 to a semantics receiver as its designInfoProvider, so design-time layout
 * information is served by that same measurer; invoke performs only that one assignment each time.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Provides design-time layout information to the accessibility/semantics tree.
 */
private class SubTextLinkDesignInfo(
    private val measurer: Measurer2,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
