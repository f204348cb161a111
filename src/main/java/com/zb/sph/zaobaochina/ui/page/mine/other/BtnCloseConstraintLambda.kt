/*
 * Supplies a constraint block whose top is linked to the btnClose top with a dimens.anchorGap()
 * margin. Its width matches the parent and its height wraps its content.
 */
package com.zb.sph.zaobaochina.ui.page.mine.other

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import dimens.Dimens

class BtnCloseConstraintLambda(
    private val btnClose: ConstrainedLayoutReference,
    private val dimens: Dimens,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(btnClose.top, margin = dimens.anchorGap())

            width = Dimension.matchParent
            height = Dimension.wrapContent
        }
    }
}
