/*
 * Pins an image to the parent's top at full width and derives its height from that width. Tablets
 * use 834:246 and phones 375:150, so an 834px-wide tablet image is 246px tall.
 */
package com.zb.sph.zaobaochina.ui.page.guide

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

class ImageTopConstraint(
    private val isTableDevice: Boolean
) : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        p1.let { scope ->
            scope.top.linkTo(scope.parent.top)
            scope.width = Dimension.matchParent
            scope.height = Dimension.ratio(if (isTableDevice) "H,834:246" else "H,375:150")
        }
    }
}
