/*
 * Semantics block that sets the node's designInfoProvider property to the given measurer; it holds
 * no other state.
 */
package com.sg.selsadex.ui.mine.faq

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

class FeedbackSuccessDesignInfo(
    private val measurer: Measurer2,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        p1.designInfoProvider = measurer
    }
}
