/*
 * Constraint used with constrainAs that places a composable at the parent's top, stretched between
 * its start and end edges.
 */
package com.zb.sph.zaobaochina.ui.widget.shimmer

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object ShimmerImageConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // The height is derived from the width at a width:height ratio of 1.5:1, so a 300-wide
            // block is 200 high.
            height = Dimension.ratio("H,1.5:1")
        }
    }
}
