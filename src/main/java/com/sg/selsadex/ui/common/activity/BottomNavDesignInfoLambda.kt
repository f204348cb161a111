/*
 * Semantics block that sets the given measurer as the design info provider of the node it is
 * applied to, so layout tooling can query it.
 */
package com.sg.selsadex.ui.common.activity

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

/**
 * 为底部导航补充约束布局工具所需的设计信息。
 */
internal class BottomNavDesignInfoLambda(
    private val measurer: Measurer2,
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        p1.designInfoProvider = measurer
    }
}
