package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.constraintlayout.compose.ConstrainScope

// Pins the bottom, start and end of a constrained item to its parent
object ParentEdgeConstraints : Function1<ConstrainScope, Unit> {
    /**
     * Top stays unconstrained, so the item hugs the parent's bottom and spans its width.
     */
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }

}
