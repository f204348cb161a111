/*
 * Supplies the ConstraintLayout constraints for an element centred horizontally in the parent and
 * placed vertically against bottomView, with a size that depends on isTableDevice.
 */
package com.zb.sph.zaobaochina.ui.page.guide

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class BottomViewConstraint(
    private val bottomView: ConstrainedLayoutReference,
    private val isTableDevice: Boolean
) : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        p1.let { scope ->
            // Horizontal center
            scope.start.linkTo(scope.parent.start)
            scope.end.linkTo(scope.parent.end)

            // Vertical alignment with bottomView
            scope.top.linkTo(bottomView.top)
            scope.bottom.linkTo(bottomView.bottom)

            // Width and height based on device type
            scope.width = if (isTableDevice) Dimension.wrapContent else Dimension.percent(0.5F)
            scope.height = if (isTableDevice) Dimension.wrapContent else Dimension.ratio("H,120:15")
            // Re-links top and bottom to bottomView with a vertical bias of 0.68, which puts the
            // element below bottomView's middle rather than centring it.
            scope.centerVerticallyTo(bottomView, 0.68F)
        }
    }
}
