/*
 * Anchors an element sideMargin in from the parent's start, with its bottom imageBottomMargin
 * above topImgView's bottom, so it sits over the image's lower part; its size is not set here.
 */
package com.zb.sph.zaobaochina.ui.page.upgrade

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import dimens.Dimens

class ImageBottomConstraint(
    private val topImgView: ConstrainedLayoutReference,
    private val localDimens: Dimens
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start, margin = localDimens.sideMargin())
        scope.bottom.linkTo(topImgView.bottom, margin = localDimens.imageBottomMargin())
    }
}
