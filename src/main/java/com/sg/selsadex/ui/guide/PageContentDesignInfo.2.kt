/*
 * Semantics block that attaches a design-info provider backed by the given measurer, exposing the
 * constraint layout's design information through semantics.
 */
package com.sg.selsadex.ui.guide

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.setDesignInfoProvider

internal class PageContentDesignInfo(private val measurer: Measurer2) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.setDesignInfoProvider(measurer = measurer)
    }
}
