/*
 * Installs the given Measurer2 as the design info provider on a semantics receiver, forwarding
 * straight to setDesignInfoProvider.
 */
package com.zb.sph.zaobaochina.ui.page.iam

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.setDesignInfoProvider

class IamDialogContentDesignInfo(
    private val measurer: Measurer2,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) = receiver.setDesignInfoProvider(measurer)
}
