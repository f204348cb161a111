/*
 * Pins a square placeholder to the parent's top-start corner in a ConstraintLayout, with both
 * width and height fixed to squareSize from the given Dimens.
 */
package com.zb.sph.zaobaochina.ui.widget.shimmer.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

import dimens.Dimens

class ShimmerSquareConstraints(
    private val localDimens: Dimens
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top)

        constrainScope.start.linkTo(constrainScope.parent.start)

        constrainScope.width = Dimension.value(localDimens.squareSize)
        constrainScope.height = Dimension.value(localDimens.squareSize)
    }
}
