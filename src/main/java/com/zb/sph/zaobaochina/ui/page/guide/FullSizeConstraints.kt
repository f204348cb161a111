/*
 * Stretches a ConstraintLayout child so its width matches the parent and its height spans from the
 * parent's top to its bottom.
 */
package com.zb.sph.zaobaochina.ui.page.guide

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object FullSizeConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.width = Dimension.matchParent
        // fillToConstraints relies on the top and bottom links above; without both, the height
        // would have no span to fill.
        scope.height = Dimension.fillToConstraints
    }
}
