/*
 * Places a fixed-width vertical line at the parent's start plus a margin. The line runs from the
 * parent's top down to the bottom of a content item.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class LineAlignedToParentConstraint(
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
            .linkTo(anchor = constrainAs
                .parent.top)
        // Only the bottom follows the content, so the line also covers anything above the content.
        // For example, with the parent top at 0dp and the content bottom at 150dp, the line is
        // 150dp tall.
        constrainAs
            .bottom
            .linkTo(anchor = contentView.bottom)
        constrainAs
            .width = Dimension.value(lineWidth)
        constrainAs
            .height = Dimension.fillToConstraints
        return
    }

}
