/*
 * Pins a ConstraintLayout child to the parent's start, end and bottom edges and sets no size, so
 * its size stays at whatever the scope already has.
 */
package com.zb.sph.zaobaochina.ui.page.guide

import androidx.constraintlayout.compose.ConstrainScope

internal object BottomFillConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
