package com.sg.selsadex.ui.guide

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.hjq.permissions.l_2

/**
 * 版权 约束
 */
internal class CopyrightConstraints(
    private val bottomView: ConstrainedLayoutReference,
    private val isTableDevice: Boolean,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(it: ConstrainScope) {
        // 水平方向约束
        l_2.i(it, it.h(), 0f, 6).linkTo(it.g().b())
        // 贴于底部装饰图
        it.i().linkTo(bottomView.e())
        it.d().linkTo(bottomView.a())
        it.l(
            if (isTableDevice) {
                Dimension.d()
            } else {
                Dimension.percent(0.5f)
            }
        )
        it.j(
            if (isTableDevice) {
                Dimension.d()
            } else {
                // With H,120:15 the height follows the width at one eighth, so a view 240 wide
                // gets 30 high.
                Dimension.ratio("H,120:15")
            }
        )
        it.c(bottomView, 0.68f)
    }
}
