/*
 * Constraint lambda that places a square element at the top-end corner of coreView, taking its
 * size and offsets from the given Dimens.
 */
package com.zb.sph.zaobaochina.ui.page.home

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import dimens.Dimens

class ConstrainSizeAndEdge(val coreView: ConstrainedLayoutReference, val dimens: Dimens) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            // Margins are the negated offsets, so a positive offset from Dimens becomes a negative
            // margin against coreView's top and end.
            top.linkTo(anchor = coreView.top, margin = -dimens.cornerTopOffset().dp)
            end.linkTo(anchor = coreView.end, margin = -dimens.cornerEndOffset().dp)
            // Width and height both come from cornerSize, so the element stays square.
            width = Dimension.value(dimens.cornerSize())
            height = Dimension.value(dimens.cornerSize())
        }
    }
}
