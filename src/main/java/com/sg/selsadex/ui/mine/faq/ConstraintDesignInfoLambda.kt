/*
 * Semantics block that sets the given measurer as the design-info provider on whichever semantics
 * node receives it.
 */
package com.sg.selsadex.ui.mine.faq

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.setDesignInfoProvider

class ConstraintDesignInfoLambda(
    private val measurer: Measurer2
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(
        receiver: SemanticsPropertyReceiver
    ): Unit =
        setDesignInfoProvider(
            receiver, measurer
        )
}
