/*
 * Makes an element span the parent's width and exactly the vertical extent of controlView, by
 * linking both of its vertical edges to that view.
 */
package com.zb.sph.zaobaochina.ui.page.upgrade

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class FillVerticalToAnchorConstraint(
    private val controlView: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(controlView.top)
        scope.bottom.linkTo(controlView.bottom)
        scope.width = Dimension.matchParent
        // fillToConstraints depends on both vertical links above; without them the height has no
        // span to fill.
        scope.height = Dimension.fillToConstraints
    }
}
