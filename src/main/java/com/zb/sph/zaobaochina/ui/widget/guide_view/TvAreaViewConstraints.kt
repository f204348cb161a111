/*
 * Places an element that overlaps guideLine's bottom by dp15 and ends dp15 past tvAreaView's end.
 * Its width is fixed and its height is derived from a ratio.
 */
package com.zb.sph.zaobaochina.ui.widget.guide_view

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class TvAreaViewConstraints(
    private val guideLine: ConstrainedLayoutReference,
    private val dp15: Dp,
    private val tvAreaView: ConstrainedLayoutReference,
    private val dp83: Dp,
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            /* 约束设置：
            top：guideLine 的 bottom 往上 15.dp
            end：tvAreaView 的 end 往左 -15.dp
            width = 83.dp
            height = 86:84 的宽高比
             */
            top.linkTo(guideLine.bottom, margin = -dp15)
            // A negative end margin pushes the end to the right of tvAreaView's end by 15dp.
            end.linkTo(tvAreaView.end, margin = -dp15)
            width = Dimension.value(dp83)
            // The height is solved from width, so an 83dp width gives 83 × 84 / 86 ≈ 81.07dp of
            // height.
            height = Dimension.ratio("H,86:84")
        }
    }

}
