/*
 * Pins an element to its parent's top and stretches it across the parent's full width, with its
 * height taken from its own content. It holds no state, so one shared object serves every use.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object NewsTitleConstraints : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            end.linkTo(parent.end)
            start.linkTo(parent.start)
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }

}
