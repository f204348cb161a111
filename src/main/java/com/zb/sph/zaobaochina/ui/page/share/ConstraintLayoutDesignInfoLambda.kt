/*
 * A semantics block that registers the given constraint layout measurer as the design info
 * provider on the semantics receiver it is applied to.
 */
package com.zb.sph.zaobaochina.ui.page.share

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.setDesignInfoProvider

internal class ConstraintLayoutDesignInfoLambda(
    private val measurer: Measurer2
): Function1<SemanticsPropertyReceiver, Unit> {

    override fun invoke(receiver: SemanticsPropertyReceiver): Unit = receiver.setDesignInfoProvider(
        measurer
    )

}
