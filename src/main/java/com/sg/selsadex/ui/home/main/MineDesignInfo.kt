/*
 * Wraps a Measurer2 as a semantics block: when run on a SemanticsPropertyReceiver, it registers
 * that measurer as the receiver's design info provider.
 */
package com.sg.selsadex.ui.home.main

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.setDesignInfoProvider

private class MineDesignInfo(
    private val measurer: Measurer2
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(
        receiver: SemanticsPropertyReceiver
    ) {
        receiver.setDesignInfoProvider(measurer)
    }
}
