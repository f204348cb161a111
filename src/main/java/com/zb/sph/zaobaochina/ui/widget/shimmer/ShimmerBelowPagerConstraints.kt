/*
 * Pins a composable directly below a given reference and against the parent's start edge, for use
 * with constrainAs.
 */
package com.zb.sph.zaobaochina.ui.widget.shimmer

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ShimmerBelowPagerConstraints(
    private val pagerView: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(pagerView.bottom)
            start.linkTo(parent.start)
            // With the top linked to the reference and the bottom linked to the parent, the view
            // is centred vertically in the space between them.
            bottom.linkTo(parent.bottom)

        }

    }
}
