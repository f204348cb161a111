/*
 * Constraint block for a view sitting directly under viewLine, spanning the parent with equal side
 * margins and taking its height from a ratio.
 */
package com.zb.sph.zaobaochina.ui.widget.guide_view

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// 位于分割线下方、左右留边的视图约束
class ViewLineConstraints(private val viewLine: ConstrainedLayoutReference, private val dp20: Dp) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(parent.start, dp20)
            end.linkTo(parent.end, dp20)
            top.linkTo(viewLine.bottom)
            // The width becomes parent width − 2 × dp20, and the height follows 279:112. Example:
            // a 360 dp parent with 20 dp margins gives a width of 320 dp and a height of 320 × 112
            // / 279 ≈ 128.5 dp.
            width = Dimension.fillToConstraints
            height = Dimension.ratio("H,279:112")
        }
    }
}
