/*
 * Pins a composable to the parent's start and normalSpacing below its top, with a fixed width of
 * indicatorWidth and its height left to the content.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.ads

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import dimens.Dimens

class TopStartWidthConstraints(
    private val dimens: Dimens,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(
        scope: ConstrainScope,
    ) {
        scope.top.linkTo(scope.parent.top, dimens.normalSpacing())
        scope.start.linkTo(scope.parent.start)
        scope.width = Dimension.value(dimens.indicatorWidth())
    }
}
