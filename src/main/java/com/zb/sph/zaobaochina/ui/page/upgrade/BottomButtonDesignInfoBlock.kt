package com.zb.sph.zaobaochina.ui.page.upgrade

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.setDesignInfoProvider

class BottomButtonDesignInfoBlock(
    private val measurer: Measurer2
) : Function1<SemanticsPropertyReceiver, Unit> {
    /**
     * Registers the measurer as the design-info provider in this node's semantics, so tooling can
     * query the layout.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.setDesignInfoProvider(measurer)
    }
}
