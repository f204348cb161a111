/*
 * Constraint block for the bottom waves image. It mirrors TopImageConstraints, but it links it.d()
 * to the parent and uses 834:247 or 375:149.
 */
package com.sg.selsadex.ui.guide

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * 底部装饰图 约束
 */
internal class WavesImageConstraints(
    private val isTableDevice: Boolean,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(it: ConstrainScope) {
        // 贴于底部
        it.d().linkTo(it.g().a())
        it.l(Dimension.b())
        // With H,375:149 a phone view 375 wide is 149 high, one unit less than the top image's
        // 150.
        it.j(
            Dimension.ratio(
                if (isTableDevice) {
                    "H,834:247"
                } else {
                    "H,375:149"
                }
            )
        )
    }
}
