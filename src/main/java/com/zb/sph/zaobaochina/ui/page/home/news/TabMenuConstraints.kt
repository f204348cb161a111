/*
 * Constrains a layout element to the parent's end edge with a fixed width of dp50, spanning the
 * same vertical extent as tabMenu, since its height fills the space between its top and bottom
 * links.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class TempRef(
    private val tabMenu: ConstrainedLayoutReference,
    private val dp50: Dp,
) : (ConstrainScope) -> Unit {

    override fun invoke(c: ConstrainScope) {
        with(c) {
            end.linkTo(parent.end)
            top.linkTo(tabMenu.top)
            bottom.linkTo(tabMenu.bottom)
            width = Dimension.value(dp50)
            height = Dimension.fillToConstraints
        }
    }
}
