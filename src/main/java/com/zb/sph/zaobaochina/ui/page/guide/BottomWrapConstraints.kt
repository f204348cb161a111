/*
 * Anchors a ConstraintLayout child to the parent's start, end and bottom and sizes it to its
 * content, so it sits horizontally centred along the bottom edge.
 */
package com.zb.sph.zaobaochina.ui.page.guide

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object BottomWrapConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.width = Dimension.wrapContent
        scope.height = Dimension.wrapContent
    }
}
