package com.zb.sph.zaobaochina.ui.widget.shimmer.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import dimens.Dimens

/**
 * Fills the parent between its top and bottom and between the screen paddings at start and end,
 * the same area as a full-width child padded by the screen padding.
 */
internal class FillWidthConstrainBlock(private val localDimens: Dimens) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start, localDimens.screenHorizontalPadding())
            end.linkTo(parent.end, localDimens.screenHorizontalPadding())
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
