/*
 * Semantics callback that stores the given measurer as the node's design info provider. It is a
 * plain function object, so it can be passed wherever a semantics block is expected.
 */
package com.sg.selsadex.ui.common.widget.news_card.container

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

// Expose the layout's design info to tooling through semantics
class CarouselDesignInfoProvider(
    private val measurer: Measurer2
): ((SemanticsPropertyReceiver) -> Unit) {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
