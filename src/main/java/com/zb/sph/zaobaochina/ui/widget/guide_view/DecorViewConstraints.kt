/*
 * Places an element below the parent's top by offsetBottom and pulls its start back over
 * decorView's end so the two overlap by dp15. Its width is fixed and its height comes from a
 * ratio.
 */
package com.zb.sph.zaobaochina.ui.widget.guide_view

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class DecorViewConstraints(
    private val offsetBottom: Dp,
    private val decorView: ConstrainedLayoutReference,
    private val dp15: Dp,
    private val dp58: Dp,
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            /* 约束设置：
            top: parent 的 top 往下 offsetBottom
            start: decorView 的 end 往左 15.dp
            width = 58.dp
            height = 58:72 的宽高比
             */
            top.linkTo(parent.top, margin = offsetBottom)
            // A negative start margin moves the start to the left of decorView.end, which makes
            // the two overlap instead of leaving a gap.
            start.linkTo(decorView.end, margin = -dp15)
            width = Dimension.value(dp58)
            // The "H," prefix solves height from width, so a 58dp width gives 58 × 72 / 58 = 72dp
            // of height.
            height = Dimension.ratio("H,58:72")
        }
    }

}
