/*
 * Anchors a horizontal chain's start and end to the parent's edges, so the chain spans the full
 * parent width.
 */
package com.zb.sph.zaobaochina.ui.page.guide

import androidx.constraintlayout.compose.HorizontalChainScope

object HorizontalChainConstraint : Function1<HorizontalChainScope, Unit> {
    override fun invoke(p1: HorizontalChainScope) {
        p1.let { scope ->
            scope.start.linkTo(scope.parent.start)
            scope.end.linkTo(scope.parent.end)
        }
    }
}
