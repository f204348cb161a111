/*
 * Places an element directly below vCenterBg, spanning the parent's width, with its height
 * wrapping its own content.
 */
package com.zb.sph.zaobaochina.ui.page.upgrade

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class BelowBackgroundWrapConstraint(
    private val vCenterBg: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(vCenterBg.bottom)
        scope.width = Dimension.matchParent
        scope.height = Dimension.wrapContent
    }
}
