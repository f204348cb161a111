/*
 * Places a vertical line of fixed width, inset by a margin from the parent's start. The line spans
 * exactly the height of one content item.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class LineAlignedToContentConstraint(
    private val contentView: ConstrainedLayoutReference,
    private val lineMargin: Dp,
    private val lineWidth: Dp,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs
            .start.linkTo(
                anchor = constrainAs
                    .parent.start,
                margin = lineMargin
            )
        constrainAs
            .top
            .linkTo(anchor = contentView.top)
        constrainAs
            .bottom
            .linkTo(anchor = contentView.bottom)
        constrainAs
            .width = Dimension.value(lineWidth)
        // With fillToConstraints, the height is the gap between the top and bottom links. For
        // example, content from 20dp to 120dp gives a 100dp line.
        constrainAs
            .height = Dimension.fillToConstraints
        return
    }
}
