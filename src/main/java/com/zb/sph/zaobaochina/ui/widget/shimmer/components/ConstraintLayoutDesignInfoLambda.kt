/*
 * Sets measurer as the design-info provider in a node's semantics, so that tools reading semantics
 * can ask the constraint layout for its design information.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.zb.sph.zaobaochina.ui.widget.shimmer.components

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

class ConstraintLayoutDesignInfoLambda(
    private val measurer: Measurer2,
) : Function1<SemanticsPropertyReceiver, @JvmSuppressWildcards Unit> {

    override operator fun invoke(semanticsReceiver: SemanticsPropertyReceiver) {
        semanticsReceiver.designInfoProvider = measurer
    }

}
