/*
 * Reusable ConstrainScope block that pins an element to its parent's bottom and centres it between
 * the parent's start and end.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.constraintlayout.compose.ConstrainScope

object BottomAnchorConstraints : Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {
        scope.run {
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
