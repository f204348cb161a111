/*
 * Semantics callback that only attaches the given measurer to the node as its design info
 * provider.
 */
package com.zb.sph.zaobaochina.ui.widget.guide_view

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.setDesignInfoProvider

class HomeNaviUserGuideSemantics(
    private val measurer: Measurer2,
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(p: SemanticsPropertyReceiver) {
        p.setDesignInfoProvider(measurer)
    }
}
