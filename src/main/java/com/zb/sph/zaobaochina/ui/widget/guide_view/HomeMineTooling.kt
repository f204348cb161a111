/*
 * A semantics lambda that registers the measurer as the design-info provider on whichever
 * semantics receiver it is applied to.
 */
package com.zb.sph.zaobaochina.ui.widget.guide_view

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.setDesignInfoProvider

class HomeMineTooling(private val measurer: Measurer2) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(tooling: SemanticsPropertyReceiver) {
        tooling.setDesignInfoProvider(measurer)
    }
}
