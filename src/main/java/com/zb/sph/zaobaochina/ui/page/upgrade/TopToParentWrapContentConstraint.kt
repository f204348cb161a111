/*
 * Pins an element to the parent's top at full parent width, with its height wrapping its content.
 */
package com.zb.sph.zaobaochina.ui.page.upgrade

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object TopToParentWrapContentConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.width = Dimension.matchParent
        scope.height = Dimension.wrapContent
    }
}
