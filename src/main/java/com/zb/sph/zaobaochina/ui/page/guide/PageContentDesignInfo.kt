/*
 * Semantics block that attaches the given measurer as the design-info provider of the node it is
 * applied to.
 */
package com.zb.sph.zaobaochina.ui.page.guide

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.setDesignInfoProvider

class PageContentDesignInfo(
    private val measurer: Measurer2,
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.setDesignInfoProvider(measurer)
    }
}
