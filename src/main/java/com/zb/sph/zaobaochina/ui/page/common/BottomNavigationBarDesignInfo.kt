/*
 * Semantics block that registers the given ConstraintLayout measurer as the design info provider
 * of the node it is applied to.
 */
package com.zb.sph.zaobaochina.ui.page.common

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.setDesignInfoProvider

private class BottomNavigationBarDesignInfo(
    private val measurer: Measurer2
): (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.setDesignInfoProvider(measurer)
    }
}
