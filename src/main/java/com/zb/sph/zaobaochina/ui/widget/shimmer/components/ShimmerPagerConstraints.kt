/*
 * Constrains a shimmer pager to the parent's full width, and vertically between pagerView's bottom
 * and the parent's bottom, each with a vertical margin. Its height stays at the default dimension.
 */
package com.zb.sph.zaobaochina.ui.widget.shimmer.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import dimens.Dimens

class ShimmerPagerConstraints(
    private val pagerView: ConstrainedLayoutReference,
    private val localDimens: Dimens,
): Function1<ConstrainScope, @JvmSuppressWildcards Unit> {

    override operator fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)

            top.linkTo(pagerView.bottom, localDimens.verticalMargin())
            bottom.linkTo(parent.bottom, localDimens.verticalMargin())

            // fillToConstraints makes the width equal the span between the parent's start and end,
            // whatever the content's own width.
            width = Dimension.fillToConstraints
        }
    }

}
