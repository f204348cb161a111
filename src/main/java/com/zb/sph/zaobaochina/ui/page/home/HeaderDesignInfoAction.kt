/*
 * A semantics block object: when run on a receiver, it registers the wrapped measurer as that
 * node's design info provider.
 */
package com.zb.sph.zaobaochina.ui.page.home

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.setDesignInfoProvider

private class HeaderDesignInfoAction(
    private val measurer: Measurer2
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.setDesignInfoProvider(measurer)
    }
}
