package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import dimens.Dimens

/**
 * Constraint set for the element beside the headline text in the news card layout.
 * Top constrained to tvHeadline top.
 * Bottom constrained to tvHeadline bottom.
 * Start constrained to parent start.
 * Width fixed to the provided width.
 * Height fills the available constrained space.
 **/
class HeadlineConstraints(
    val tvHeadline: ConstrainedLayoutReference,
    val dimens: Dimens
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(tvHeadline.top)
            bottom.linkTo(tvHeadline.bottom)
            start.linkTo(parent.start)
            width = Dimension.value(dimens.textWidth)
            // Top and bottom are both linked to tvHeadline, so fillToConstraints makes this
            // element exactly as tall as the headline and lets it grow as the headline wraps.
            height = Dimension.fillToConstraints
        }
    }
}
