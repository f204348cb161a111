/*
 * Fills the band from topImgView's bottom down to tvNewVersion's bottom at full parent width.
 */
package com.zb.sph.zaobaochina.ui.page.upgrade

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class NewVersionTextConstraint(
    private val topImgView: ConstrainedLayoutReference,
    private val tvNewVersion: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // The -1dp margin moves the top edge 1dp upward, so the element overlaps the image's
        // bottom by that amount.
        scope.top.linkTo(topImgView.bottom, margin = (-1).dp)
        scope.bottom.linkTo(tvNewVersion.bottom)
        scope.width = Dimension.matchParent
        scope.height = Dimension.fillToConstraints
    }
}
