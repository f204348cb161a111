/*
 * Constraint block for a vertical bar that spans the full height of a given view and sits a fixed
 * margin from the parent's start.
 */
package com.zb.sph.zaobaochina.ui.widget.shimmer.components

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class DividerLineConstraints(
    private val contentView: ConstrainedLayoutReference,
    private val lineMargin: Dp,
    private val lineWidth: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start, margin = lineMargin)
            top.linkTo(contentView.top)
            bottom.linkTo(contentView.bottom)
            // fillToConstraints stretches the bar between the view's top and bottom, so it grows
            // with that view's padded height.
            height = Dimension.fillToConstraints
            width = Dimension.value(lineWidth)
        }
    }
}
