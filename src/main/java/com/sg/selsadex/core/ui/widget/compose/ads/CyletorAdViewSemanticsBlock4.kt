/*
 * Semantics block that registers measurer as the design info provider for the node. It sets no
 * other semantics properties.
 */
package com.sg.selsadex.core.ui.widget.compose.ads

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.setDesignInfoProvider

@Suppress("FunctionName")
internal class CyletorAdViewSemanticsBlock4(
    private val measurer: Measurer2,
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // The same measurer instance supplied at construction is registered each time this block
        // runs.
        semantics.setDesignInfoProvider(
            measurer
        )
    }
}
