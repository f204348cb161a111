/*
 * Places a composable below a reference and against the parent's end edge, inset by the margin
 * from the given dimensions.
 */
package com.zb.sph.zaobaochina.ui.widget.shimmer

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import dimens.Dimens

class ShimmerTrailingConstraints(
    private val pagerView: ConstrainedLayoutReference,
    private val localDimens: Dimens,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(pagerView.bottom)
            // The margin comes from the Dimens passed in when this object is built.
            end.linkTo(parent.end, margin = localDimens.margin())
            bottom.linkTo(parent.bottom)
        }
    }
}
