/*
 * Pins a composable to its parent's top and both side edges, at full parent width, with height
 * following its content.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object ParentConstraints2 : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            height = Dimension.wrapContent
            // The width spans the start and end links above, so both links are needed.
            width = Dimension.fillToConstraints
        }
    }
}
