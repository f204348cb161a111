/*
 * Constraint block for a vertical indicator line beside a card's content: the line sits lineMargin
 * from the parent's start, is lineWidth wide, and runs from the content view's top to its bottom.
 * Only the first item's line starts lineTopMargin lower.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class IndicatorLineConstraints(
    private val lineMargin: Dp,
    private val isFirstItem: Boolean,
    private val contentView: ConstrainedLayoutReference,
    private val lineTopMargin: Dp,
    private val lineWidth: Dp,
) : (ConstrainScope) -> Unit {
    override fun invoke(
        p1: ConstrainScope,
    ) {
        with(receiver = p1) {
            start.linkTo(anchor = parent.start, margin = lineMargin)
            if (isFirstItem) {
                top.linkTo(anchor = contentView.top, margin = lineTopMargin)
            } else {
                top.linkTo(anchor = contentView.top)
            }
            bottom.linkTo(anchor = contentView.bottom)
            // The height is the space left between the two links, so the line grows with the
            // content view.
            height = Dimension.fillToConstraints
            width = Dimension.value(lineWidth)
        }
    }
}
