/*
 * Semantics callback that attaches the given Measurer2 as the design-info provider on the node it
 * is applied to, so layout details become reachable through semantics.
 */
package com.sg.selsadex.ui.common.widget.news_card.container

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.setDesignInfoProvider

class HorizontalListViewDesignInfoLambda(
    val measurer: Measurer2,
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(
        receiver: SemanticsPropertyReceiver,
    ) {
        receiver.setDesignInfoProvider(measurer)
    }

}
