/*
 * Places a square element overlapping tvAreaView's lower edge, shifted right from its start. Its
 * width is fixed and its height equals its width.
 */
package com.zb.sph.zaobaochina.ui.widget.guide_view

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class TvAreaIconConstraints(
    private val tvAreaView: ConstrainedLayoutReference,
    private val dp25: Dp,
    private val dp83: Dp,
    private val dp15: Dp,
    private val dp30: Dp,
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            /* 约束设置：
            top：tvAreaView 的 bottom 往上偏移 25.dp
            start：tvAreaView 的 start 往右偏移 83.dp - 15.dp
            width = 30.dp
            height = 1:1 的宽高比
             */
            top.linkTo(tvAreaView.bottom, margin = -dp25)
            // The margin is the Dp difference 83 - 15 = 68dp from tvAreaView's start.
            start.linkTo(tvAreaView.start, margin = dp83 - dp15)
            width = Dimension.value(dp30)
            // A 1:1 ratio with "H," makes the height equal the width, giving a 30dp square.
            height = Dimension.ratio("H,1:1")
        }
    }

}
