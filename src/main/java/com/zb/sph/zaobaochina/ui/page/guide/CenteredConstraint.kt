/*
 * Pins an element to all four parent edges and gives it 45% of the parent's width with a
 * content-sized height.
 */
package com.zb.sph.zaobaochina.ui.page.guide

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object CenteredConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        p1.let { scope ->
            scope.start.linkTo(scope.parent.start)
            scope.end.linkTo(scope.parent.end)
            scope.top.linkTo(scope.parent.top)
            scope.bottom.linkTo(scope.parent.bottom)

            scope.width = Dimension.percent(0.45F)
            scope.height = Dimension.wrapContent
            // A bias of 0.45 is below 0.5, so the element sits slightly above the parent's
            // vertical centre.
            scope.centerVerticallyTo(scope.parent, 0.45F)
        }
    }
}
