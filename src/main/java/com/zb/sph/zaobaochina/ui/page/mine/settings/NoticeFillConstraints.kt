/*
 * Makes an element fill the whole area between the bottom of the referenced notice and the bottom
 * of the parent, spanning the parent's full width.
 */
package com.zb.sph.zaobaochina.ui.page.mine.settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class NoticeFillConstraints(
    private val noticeView: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constraintScope: ConstrainScope) {
        constraintScope.top.linkTo(noticeView.bottom)
        constraintScope.bottom.linkTo(constraintScope.parent.bottom)
        constraintScope.start.linkTo(constraintScope.parent.start)
        constraintScope.end.linkTo(constraintScope.parent.end)
        // fillToConstraints on both axes sizes the element from its four links rather than from
        // its content.
        constraintScope.height = Dimension.fillToConstraints
        constraintScope.width = Dimension.fillToConstraints
    }
}
