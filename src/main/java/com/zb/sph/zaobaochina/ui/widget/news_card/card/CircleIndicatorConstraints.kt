package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import dimens.Dimens

/**
 * Constraint set for the content placed after the circle indicator in the news card layout.
 * Top constrained to parent top.
 * Start constrained to circleIndicator end plus spacing.
 * End constrained to parent end.
 * Width fills constraints.
 * Height is wrap_content.
 **/
class CircleIndicatorConstraints(
    val circleIndicator: ConstrainedLayoutReference,
    val dimens: Dimens
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            start.linkTo(circleIndicator.end, margin = dimens.spacing)
            end.linkTo(parent.end)
            // Width is the gap between circleIndicator end plus spacing and parent end, while
            // wrapContent height lets the content grow with its line count.
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
