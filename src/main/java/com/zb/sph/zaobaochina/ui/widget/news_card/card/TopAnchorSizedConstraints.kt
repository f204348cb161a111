/*
 * Top-anchored constraint block like TopAnchorConstraints that also sizes the element. Its height
 * wraps its content and its width stretches between the parent's start and end.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object TopAnchorSizedConstraints : Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            height = Dimension.wrapContent
            width = Dimension.fillToConstraints
        }
    }
}
