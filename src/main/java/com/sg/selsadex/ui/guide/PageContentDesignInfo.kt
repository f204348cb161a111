/*
 * Sets the given measurer as the designInfoProvider semantics property on the receiver.
 */
package com.sg.selsadex.ui.guide

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Holds the measurer that invoke writes into each receiver it is given.
 */
class PageContentDesignInfo(
    private val measurer: Measurer2,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
