/*
 * Places a composable at the parent's top start and stretches it with fillToConstraints up to the
 * referenced image's start minus normalSpacing, so its width is whatever horizontal room the image
 * leaves.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.ads

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import dimens.Dimens

class ImageViewConstraints(
    private val imgView: ConstrainedLayoutReference,
    private val dimens: Dimens,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(
        scope: ConstrainScope,
    ) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(imgView.start, dimens.normalSpacing())
        scope.width = Dimension.fillToConstraints
    }
}
