/*
 * Constraint block that sizes a square marker to markerSize and links its start edge to the end of
 * contentView. The gap is negated, so a positive gap pulls the marker back over the content's end
 * edge.
 */
package com.zb.sph.zaobaochina.ui.page.mine.other

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

import dimens.Dimens

internal class StartAnchorConstraint(
    private val contentView: ConstrainedLayoutReference,
    private val dimens: Dimens,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(
            anchor = contentView.end,
            margin = -dimens.anchorGap(),
        )
        scope.width = Dimension.value(dimens.markerSize())
        scope.height = Dimension.value(dimens.markerSize())
    }
}
