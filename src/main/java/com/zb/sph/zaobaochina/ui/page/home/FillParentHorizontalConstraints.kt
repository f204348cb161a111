/*
 * Constraint block that pins top, start and end to the parent and stretches the width; bottom is
 * left unlinked, so height follows content.
 */
package com.zb.sph.zaobaochina.ui.page.home

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object FillParentHorizontalConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.width = Dimension.fillToConstraints
    }
}
