/*
 * Stores the measurer as the node's design info provider, so tools reading the semantics tree can
 * query it for the layout's constraint information.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

class ConstraintSemanticsLambda(
    private val measurer: Measurer2,
) : Function1<SemanticsPropertyReceiver, Unit> {

    operator override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
