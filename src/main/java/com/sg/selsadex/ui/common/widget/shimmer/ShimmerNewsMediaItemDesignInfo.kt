/*
 * Semantics block that publishes the given measurer as this node's designInfoProvider, letting
 * whatever reads the node's semantics query that measurer.
 */
package com.sg.selsadex.ui.common.widget.shimmer

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

// 为 ConstraintLayout 设置设计信息提供者
internal class ShimmerNewsMediaItemDesignInfo(
    private val measurer: Measurer2,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsReceiver: SemanticsPropertyReceiver) {
        semanticsReceiver.designInfoProvider = measurer
    }
}
