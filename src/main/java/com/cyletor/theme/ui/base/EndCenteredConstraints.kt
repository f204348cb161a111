/*
 * Constraint block that pins a child to the parent's end edge and centers it vertically, with
 * width wrapping its content and height filling the vertical constraints.
 */
package com.cyletor.theme.ui.base

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object EndCenteredConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            end.linkTo(parent.end)
            centerVerticallyTo(parent)
            width = Dimension.wrapContent
            height = Dimension.fillToConstraints
        }
    }
}
