/*
 * Makes the element fill its parent vertically and fill horizontally from the horizontal margin
 * after the parent's start to the parent's end, because both dimensions use fillToConstraints
 * between their links.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import dimens.Dimens

class NewsThumbConstraints(
    private val dimens: Dimens,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(
                anchor = parent.start,
                margin = dimens.horizontalMargin,
            )
            end.linkTo(parent.end)
            height = Dimension.fillToConstraints
            width = Dimension.fillToConstraints
        }
    }
}
