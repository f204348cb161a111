/*
 * Places a text-line placeholder at the top of the parent, spanning from itemPadding past the end
 * of line to the parent's end. fillToConstraints stretches its width across that span, while its
 * height is fixed to lineHeight.
 */
package com.zb.sph.zaobaochina.ui.widget.shimmer.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

import dimens.Dimens

class ShimmerTextLineConstraints(
    private val line: ConstrainedLayoutReference,
    private val localDimens: Dimens
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top)

        constrainScope.end.linkTo(constrainScope.parent.end)
        constrainScope.start.linkTo(line.end, margin = localDimens.itemPadding)

        constrainScope.width = Dimension.fillToConstraints
        constrainScope.height = Dimension.value(localDimens.lineHeight)
    }
}
