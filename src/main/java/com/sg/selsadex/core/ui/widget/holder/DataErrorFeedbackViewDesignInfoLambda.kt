/*
 * Semantics block that exposes the given ConstraintLayout measurer as the node's design info
 * provider, so layout tooling can read constraint details.
 */
package com.sg.selsadex.core.ui.widget.holder

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

private class DataErrorFeedbackViewDesignInfoLambda(
    private val measurer: Measurer2,
) : Function1<SemanticsPropertyReceiver, Unit> {

    /**
     * Runs inside a semantics block, with receiver being the node's property receiver.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
