/*
 * Constraint block for the top decoration image. It links it.i() to the parent, sizes with
 * Dimension.b(), and picks a ratio by isTableDevice.
 */
package com.sg.selsadex.ui.guide

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * 顶部装饰图 约束
 */
internal class TopImageConstraints(
    private val isTableDevice: Boolean,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(it: ConstrainScope) {
        // 贴于顶部
        it.i().linkTo(it.g().e())
        it.l(Dimension.b())
        // H,375:150 makes the height 0.4 of the width, so a view 375 wide is 150 high. With the
        // tablet's 834:246, a view 834 wide is 246 high.
        it.j(
            Dimension.ratio(
                if (isTableDevice) {
                    // 宽:高
                    "H,834:246"
                } else {
                    "H,375:150"
                }
            )
        )
    }
}
