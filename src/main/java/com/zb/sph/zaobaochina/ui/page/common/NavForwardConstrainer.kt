/*
 * Places a nav button at the top of the parent, between the parent's start and the start of
 * navForwardView. It is used as a constrainAs block, and its width comes from navButtonSize.
 */
package com.zb.sph.zaobaochina.ui.page.common

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

import dimens.Dimens

class NavForwardConstrainer(
    private val navForwardView: ConstrainedLayoutReference,
    private val dimens: Dimens,
) : (ConstrainScope) -> Unit {
    override fun invoke(constraintRef: ConstrainScope) {
        with(constraintRef) {
            top.linkTo(anchor = parent.top)
            start.linkTo(anchor = parent.start)
            end.linkTo(anchor = navForwardView.start)
            width = Dimension.value(dimens.navButtonSize)
            // Height follows width at 1:1, so the button is a navButtonSize square.
            height = Dimension.ratio("H,1:1")
        }
    }
}
