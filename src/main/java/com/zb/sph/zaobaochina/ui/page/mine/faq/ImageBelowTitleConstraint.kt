/*
 * Constraint lambda that centres an image title horizontally in its parent and places its top
 * below the given image reference, separated by imageTitleSpacing from the supplied dimens.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import dimens.Dimens

class ImageBelowTitleConstraint(
    private val imgView: ConstrainedLayoutReference,
    private val localDimens: Dimens
) : (ConstrainScope) -> Unit {
    override fun invoke(imageTitle: ConstrainScope) = with(imageTitle) {
        centerHorizontallyTo(parent)
        top.linkTo(imgView.bottom, margin = localDimens.imageTitleSpacing())
    }
}
