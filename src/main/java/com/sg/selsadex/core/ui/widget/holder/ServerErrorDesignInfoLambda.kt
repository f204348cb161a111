/*
 * Semantics block that stores the given Measurer2 as the node's designInfoProvider, exposing the
 * layout's design information through semantics.
 */
package com.sg.selsadex.core.ui.widget.holder

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

class ServerErrorDesignInfoLambda (
    private val measurer: Measurer2,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) { receiver.designInfoProvider = measurer }
}
