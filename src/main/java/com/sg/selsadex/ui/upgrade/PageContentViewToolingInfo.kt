/*
 * Stores the measurer in the semantics tree as designInfoProvider, so tools reading semantics can
 * query the constraint layout. Nothing else is set.
 */
package com.sg.selsadex.ui.upgrade

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

internal class PageContentViewToolingInfo(
    private val measurer: Measurer2
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
