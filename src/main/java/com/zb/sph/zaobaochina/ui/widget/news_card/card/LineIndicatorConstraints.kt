package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import dimens.Dimens

/**
 * Constraint set for the indicator placed after the line indicator in the news card layout.
 * Top is constrained to the tvHeadline top plus spacing and vertical offset to center.
 * Start is constrained to the lineIndicator end plus spacing.
 * Width and height are fixed to the indicator size.
 **/
class LineIndicatorConstraints(
    val tvHeadline: ConstrainedLayoutReference,
    val textAreaSizeHeight: Dp,
    val dimens: Dimens,
    val lineIndicator: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Centres the indicator within the text area height, e.g. a 24.dp area and an 8.dp
        // indicator give 8.dp above it.
        val verticalSpace = (textAreaSizeHeight - dimens.indicatorSize) / 2
        with(scope) {
            // The centring offset is measured from tvHeadline top, with dimens.spacing added on
            // top of it.
            top.linkTo(tvHeadline.top, margin = dimens.spacing + verticalSpace)
            start.linkTo(lineIndicator.end, margin = dimens.spacing)
            width = Dimension.value(dimens.indicatorSize)
            height = Dimension.value(dimens.indicatorSize)
        }
    }
}
