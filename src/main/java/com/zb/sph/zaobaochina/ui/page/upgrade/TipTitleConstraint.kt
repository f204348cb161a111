/*
 * Places an element sideMargin in from the parent's start, with its bottom one gap above
 * tipTitle's top, so it stacks directly over tipTitle.
 */
package com.zb.sph.zaobaochina.ui.page.upgrade

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import dimens.Dimens

class TipTitleConstraint(
    private val tipTitle: ConstrainedLayoutReference,
    private val localDimens: Dimens
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start, margin = localDimens.sideMargin())
        scope.bottom.linkTo(tipTitle.top, margin = localDimens.gap())
    }
}
