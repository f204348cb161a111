/*
 * Pins an image to the parent's bottom at full width and derives its height from that width.
 * Tablets use 834:247 and phones 375:149, so a 375px-wide phone image is 149px tall.
 */
package com.zb.sph.zaobaochina.ui.page.guide

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

class ImageBottomConstraint(
    private val isTableDevice: Boolean
) : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        p1.let { scope ->
            scope.bottom.linkTo(scope.parent.bottom)
            scope.width = Dimension.matchParent
            scope.height = Dimension.ratio(if (isTableDevice) "H,834:247" else "H,375:149")
        }
    }
}
