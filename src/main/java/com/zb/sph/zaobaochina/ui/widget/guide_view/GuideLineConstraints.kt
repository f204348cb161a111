/*
 * Centers an element horizontally in the parent and hangs it dp15 below guideLine's bottom. Its
 * width is fixed at dp200, and its height is whatever its content measures.
 */
package com.zb.sph.zaobaochina.ui.widget.guide_view

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class GuideLineConstraints(
    private val guideLine: ConstrainedLayoutReference,
    private val dp15: Dp,
    private val dp200: Dp,
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            /* 约束设置：
            水平居中
            top： guideLine 的 bottom 往下 15.dp
            width = 200.dp
            height = wrap-content
             */
            centerHorizontallyTo(parent)
            // The positive margin leaves a gap under guideLine, so moving or resizing guideLine
            // moves this element with it.
            top.linkTo(guideLine.bottom, margin = dp15)
            width = Dimension.value(dp200)
            height = Dimension.wrapContent
        }
    }

}
