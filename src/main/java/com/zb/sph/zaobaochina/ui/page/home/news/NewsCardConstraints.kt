/*
 * Constrains an element to span its parent's full height while taking a fixed width equal to the
 * horizontal margin from Dimens, applied inside a ConstraintLayout constrain block.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import dimens.Dimens

class NewsCardConstraints(
    private val dimens: Dimens,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            width = Dimension.value(dimens.horizontalMargin)
            height = Dimension.fillToConstraints
        }
    }

}
