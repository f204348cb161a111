package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.constraintlayout.compose.ConstrainScope

/** Constrains an element to the top, start, and end of its parent. */
private object ConstrainToParentEdges : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Bottom is left unconstrained, so the element's own height decides where it ends.
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
