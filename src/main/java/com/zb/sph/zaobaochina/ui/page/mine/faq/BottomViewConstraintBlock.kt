/*
 * Applies constraints that center a child horizontally and stretch it from the parent top down to
 * another reference's top, with a margin at each end, while its width follows its height by the
 * given ratio.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import dimens.Dimens

private class BottomViewConstraintBlock(
    private val localDimens: Dimens,
    private val bottomView: ConstrainedLayoutReference,
    private val screenRatioText: String,
) : (ConstrainScope) -> Unit {

    override fun invoke(p1: ConstrainScope) {
        p1.run {
            end.linkTo(parent.end)
            start.linkTo(parent.start)
            top.linkTo(parent.top, margin = localDimens.margin())
            bottom.linkTo(bottomView.top, margin = localDimens.margin())
            height = Dimension.fillToConstraints
            // The "W," prefix makes width the derived side, so with text "1080:2340" and a height
            // of 1170 px the width comes to 540 px.
            width = Dimension.ratio("W,$screenRatioText")
        }
    }
}
