/*
 * Starts an element right at topImgView's bottom and stretches it to the parent's width; its
 * vertical size is left unset.
 */
package com.zb.sph.zaobaochina.ui.page.upgrade

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class TopImageBelowConstraint(
    private val topImgView: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(topImgView.bottom)
        scope.width = Dimension.matchParent
    }
}
