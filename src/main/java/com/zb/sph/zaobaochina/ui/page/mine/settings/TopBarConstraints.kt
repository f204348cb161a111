/*
 * Pins a bar to the top of its parent, offset by the dimens top margin, spanning the parent's
 * width, with its height derived from that width.
 */
package com.zb.sph.zaobaochina.ui.page.mine.settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import dimens.Dimens

class TopBarConstraints(
    private val localDimens: Dimens,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constraintScope: ConstrainScope) {
        constraintScope.start.linkTo(constraintScope.parent.start)
        constraintScope.end.linkTo(constraintScope.parent.end)
        constraintScope.top.linkTo(constraintScope.parent.top, localDimens.topBarMarginTop)
        constraintScope.width = Dimension.fillToConstraints
        // "H" means the height is computed from the width at 335:72. A width of 335dp gives 72dp,
        // and 670dp gives 144dp.
        constraintScope.height = Dimension.ratio("H,335:72")
    }
}
