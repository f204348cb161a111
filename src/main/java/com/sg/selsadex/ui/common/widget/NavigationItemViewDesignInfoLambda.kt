/*
 * Attaches the given measurer as the ConstraintLayout design-info provider in the semantics of the
 * node that uses this block.
 */
package com.sg.selsadex.ui.common.widget

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.setDesignInfoProvider

internal class NavigationItemViewDesignInfoLambda(
    private val measurer: Measurer2
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.setDesignInfoProvider(measurer)
    }
}
