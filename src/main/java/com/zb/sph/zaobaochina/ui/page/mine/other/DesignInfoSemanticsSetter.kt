/*
 * Turns a Measurer2 into a semantics block that stores the measurer as the node's
 * designInfoProvider property, so it can be read through the semantics tree.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.zb.sph.zaobaochina.ui.page.mine.other

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

class DesignInfoSemanticsSetter(private val measurer: Measurer2) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }

}
