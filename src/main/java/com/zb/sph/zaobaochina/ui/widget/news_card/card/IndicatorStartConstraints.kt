package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import dimens.Dimens

/**
 * Constraint set for the content placed after the indicator in the news card layout.
 * Top constrained to parent top.
 * End constrained to parent end.
 * Start constrained to indicator end plus spacing.
 * Width fills constraints.
 **/

class IndicatorStartConstraints(
    val indicatorView: ConstrainedLayoutReference, val dimens: Dimens
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            end.linkTo(parent.end)
            start.linkTo(indicatorView.end, margin = dimens.spacing)
            // Width is the gap between indicator end plus spacing and parent end, so the content
            // wraps instead of running under the indicator.
            width = Dimension.fillToConstraints
        }
    }
}
