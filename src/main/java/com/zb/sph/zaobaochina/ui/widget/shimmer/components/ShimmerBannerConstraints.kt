/*
 * Constrains a shimmer banner to span the parent between medium-spacing side margins, one vertical
 * margin below the parent's top, with its height taken from a fixed ratio.
 */
package com.zb.sph.zaobaochina.ui.widget.shimmer.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import dimens.Dimens

class ShimmerBannerConstraints(
    private val localDimens: Dimens,
): Function1<ConstrainScope, @JvmSuppressWildcards Unit> {

    override operator fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            top.linkTo(parent.top, localDimens.verticalMargin())
            start.linkTo(parent.start, localDimens.mediumSpacing())
            end.linkTo(parent.end, localDimens.mediumSpacing())

            width = Dimension.fillToConstraints
            // The "H" prefix solves height from width at 375:104. For example, a width of 360dp
            // yields a height of about 99.8dp.
            height = Dimension.ratio("H,375:104")
        }
    }

}
