/*
 * Constraint block that places a view below the parent top by bottomOffsetDp and inside tipView's
 * end by dp60, with a fixed width and a ratio-derived height.
 */
package com.zb.sph.zaobaochina.ui.widget.guide_view

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// 相对父布局顶部和提示视图末端的约束
class TipViewConstraints(
    private val bottomOffsetDp: Dp,
    private val tipView: ConstrainedLayoutReference,
    private val dp60: Dp,
    private val dp40: Dp
) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(parent.top, bottomOffsetDp)
            end.linkTo(tipView.end, dp60)
            width = Dimension.value(dp40)
            // H makes the height the solved side of width:height = 32:102. With a 40 dp width, for
            // example, the height is 40 × 102 / 32 = 127.5 dp.
            height = Dimension.ratio("H,32:102")
        }
    }
}
