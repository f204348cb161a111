/*
 * Pins an element to the parent's top, centered horizontally at full parent width, with its height
 * derived from its width.
 */
package com.zb.sph.zaobaochina.ui.page.upgrade

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object CenterHorizontallyRatioConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.centerHorizontallyTo(scope.parent)
        scope.width = Dimension.matchParent
        // Width to height is 636:306, so a 318dp width gives a 153dp height.
        scope.height = Dimension.ratio("H,636:306")
    }
}
