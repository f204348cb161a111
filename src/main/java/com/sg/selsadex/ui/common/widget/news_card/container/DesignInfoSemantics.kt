/*
 * Adapts the measurer into a semantics block: invoking it with a receiver registers the measurer
 * as that node's design-info provider through setDesignInfoProvider.
 */
package com.sg.selsadex.ui.common.widget.news_card.container

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.setDesignInfoProvider

class DesignInfoSemantics(
    private val measurer: Measurer2,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(
        receiver: SemanticsPropertyReceiver
    ): Unit = setDesignInfoProvider(receiver, measurer)
}
