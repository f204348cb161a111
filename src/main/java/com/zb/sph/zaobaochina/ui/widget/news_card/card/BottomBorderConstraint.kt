/*
 * Anchors a ConstraintLayout child's bottom, start and end to its parent's, so it can be passed as
 * a reusable constraint block.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.constraintlayout.compose.ConstrainScope

object BottomBorderConstraint : Function1<ConstrainScope, Unit>
{
    override fun invoke(scope: ConstrainScope): Unit {
        scope.bottom.linkTo(scope.parent.bottom);
        scope.start.linkTo(scope.parent.start);
        scope.end.linkTo(scope.parent.end);
        return Unit
    }
}
