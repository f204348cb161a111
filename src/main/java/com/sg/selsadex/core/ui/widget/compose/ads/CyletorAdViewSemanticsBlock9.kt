/*
 * Semantics block that registers the given measurer as the node's design info provider and adds
 * nothing else.
 */
package com.sg.selsadex.core.ui.widget.compose.ads

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.setDesignInfoProvider

@Suppress("FunctionName")
internal class CyletorAdViewSemanticsBlock9(
    private val measurer: Measurer2,
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // Runs whenever semantics are built, registering the constructor's measurer each time.
        semantics.setDesignInfoProvider(
            measurer
        )
    }
}
