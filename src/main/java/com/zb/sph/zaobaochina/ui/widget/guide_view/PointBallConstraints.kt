/*
 * Insets an element dp15 from pointBall's top and start, so it sits inside pointBall's top-left
 * corner area. Its width is fixed and its height comes from a ratio.
 */
package com.zb.sph.zaobaochina.ui.widget.guide_view

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class PointBallConstraints(
    private val pointBall: ConstrainedLayoutReference,
    private val dp15: Dp,
    private val dp56: Dp,
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            /* 约束设置：
            top：pointBall 的 top + 15.dp
            start：pointBall 的 start + 15.dp
            width = 56.dp
            height = 56:48的宽高比值
             */
            top.linkTo(pointBall.top, margin = dp15)
            // Positive margins measure from pointBall's own start and top, moving the element
            // right and down.
            start.linkTo(pointBall.start, margin = dp15)
            width = Dimension.value(dp56)
            // The height is solved from width, so a 56dp width gives 56 × 48 / 56 = 48dp of
            // height.
            height = Dimension.ratio("H,56:48")
        }
    }

}
