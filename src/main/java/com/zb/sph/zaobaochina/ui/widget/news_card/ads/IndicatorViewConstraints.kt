/*
 * Fills the space from the referenced indicator's end, plus normalSpacing, to the parent's end;
 * top and bottom are both linked to the parent with normalSpacing, so the content is centred
 * vertically between those insets.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.ads

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import dimens.Dimens

class IndicatorViewConstraints(
    private val indicatorView: ConstrainedLayoutReference,
    private val dimens: Dimens,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(
        scope: ConstrainScope,
    ) {
        scope.top.linkTo(scope.parent.top, dimens.normalSpacing())
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom, dimens.normalSpacing())
        scope.start.linkTo(indicatorView.end, dimens.normalSpacing())
        scope.width = Dimension.fillToConstraints
    }
}
