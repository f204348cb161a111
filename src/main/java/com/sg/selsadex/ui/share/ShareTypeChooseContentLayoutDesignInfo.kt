/*
 * Publishes the given Measurer2 as the designInfoProvider semantics property of the node that
 * applies this block.
 */
package com.sg.selsadex.ui.share

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

class ShareTypeChooseContentLayoutDesignInfo(val measurer: Measurer2): Function1<SemanticsPropertyReceiver,Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
