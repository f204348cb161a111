/*
 * Places an element dp20 in from tipView's start and centers it vertically on tipView. It does
 * this by linking both top and bottom while the height follows the content.
 */
package com.zb.sph.zaobaochina.ui.widget.guide_view

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class TipAreaConstraints(
    private val tipView: ConstrainedLayoutReference,
    private val dp20: Dp,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(tipView.start, margin = dp20)
            // With top and bottom both linked and the default bias of 0.5, the element is
            // centered. Content taller than tipView spills evenly past both edges, because
            // wrapContent is not bounded by these links.
            top.linkTo(tipView.top)
            bottom.linkTo(tipView.bottom)
            height = Dimension.wrapContent
        }
    }
}
