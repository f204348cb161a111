/*
 * Constraint lambda that centres a tip title horizontally in its parent and places its top below
 * the given tip title reference, separated by tipTitleSpacing from the supplied dimens.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import dimens.Dimens

class TipBelowTitleConstraint(
    private val tipTitleView: ConstrainedLayoutReference,
    private val localDimens: Dimens
) : (ConstrainScope) -> Unit {
    override fun invoke(tipTitle: ConstrainScope) = with(tipTitle) {
        centerHorizontallyTo(parent)
        top.linkTo(tipTitleView.bottom, margin = localDimens.tipTitleSpacing())
    }
}
