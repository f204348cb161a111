/*
 * Lays out a fixed-height strip whose bottom meets vCenterBg's bottom and whose sides sit
 * sideMargin inside the parent's start and end.
 */
package com.zb.sph.zaobaochina.ui.page.upgrade

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import dimens.Dimens

class StartEndBottomConstraint(
    private val vCenterBg: ConstrainedLayoutReference,
    private val localDimens: Dimens
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start, margin = localDimens.sideMargin())
        scope.end.linkTo(scope.parent.end, margin = localDimens.sideMargin())
        scope.bottom.linkTo(vCenterBg.bottom)
        // The width becomes the parent width minus both side margins; for example, 360dp minus
        // 2×16dp gives 328dp. The height comes from contentHeight.
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.value(localDimens.contentHeight())
    }
}
