/*
 * Semantics block that registers the measurer as the design-info provider on the title bar's
 * semantics node.
 */
package com.sg.selsadex.core.ui.widget.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.setDesignInfoProvider

private class AppTitleBarDesignInfoLambda(
    private val measurer: Measurer2,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(p0: SemanticsPropertyReceiver) {
        p0.setDesignInfoProvider(measurer)
    }
}
