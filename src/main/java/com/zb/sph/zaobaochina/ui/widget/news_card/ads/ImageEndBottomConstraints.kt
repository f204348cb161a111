/*
 * Pins a composable's end and bottom edges to the end and bottom of the referenced image, each
 * inset by smallSpacing, so it sits over the image's lower end corner.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.ads

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import dimens.Dimens

class ImageEndBottomConstraints(
    private val imgView: ConstrainedLayoutReference,
    private val dimens: Dimens,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(
        scope: ConstrainScope,
    ) {
        scope.end.linkTo(imgView.end, dimens.smallSpacing())
        scope.bottom.linkTo(imgView.bottom, dimens.smallSpacing())
    }
}
