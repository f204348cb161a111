/*
 * Semantics block that exposes the ConstraintLayout measurer as the designInfoProvider, so tooling
 * reading semantics can query its design info.
 */
package com.sg.selsadex.ui.common.widget.shimmer

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

class ShimmerNewsRankItemViewDesignInfo(
    private val measurer: Measurer2,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(
        receiver: SemanticsPropertyReceiver,
    ) {
        receiver.designInfoProvider = measurer
    }
}
