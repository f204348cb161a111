/*
 * Gives a composable a fixed width of imageWidth between the title's end and the parent's end at
 * the top; ratio H,28:18 derives height from width, so a width of 280 gives a height of 180.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.ads

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import dimens.Dimens

class TitleViewConstraints(
    private val titleView: ConstrainedLayoutReference,
    private val dimens: Dimens,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(
        scope: ConstrainScope,
    ) {
        scope.top.linkTo(scope.parent.top)
        scope.end.linkTo(scope.parent.end)
        scope.start.linkTo(titleView.end)
        scope.width = Dimension.value(dimens.imageWidth())
        scope.height = Dimension.ratio("H,28:18")
    }
}
