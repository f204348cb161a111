/*
 * Semantics block that sets the given Measurer2 as the design info provider on the node's
 * semantics properties; it does nothing else.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.setDesignInfoProvider

internal class TabMenuSemanticsLambda(private val measurer: Measurer2) :
    Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.setDesignInfoProvider(measurer)
    }
}
