/*
 * Positions an element directly below the referenced bar, separated by the notice top margin from
 * the dimens set, stretched across the parent's full width, with its height following its own
 * content.
 */
package com.zb.sph.zaobaochina.ui.page.mine.settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import dimens.Dimens

/**
 * Function1<ConstrainScope, Unit> is the same type as ConstrainScope.() -> Unit, so an instance
 * can be supplied wherever a constraint block is expected.
 */
class BelowBarConstraints(
    private val barView: ConstrainedLayoutReference,
    private val localDimens: Dimens,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constraintScope: ConstrainScope) {
        constraintScope.top.linkTo(barView.bottom, localDimens.noticeMarginTop)
        constraintScope.start.linkTo(constraintScope.parent.start)
        constraintScope.end.linkTo(constraintScope.parent.end)
        constraintScope.height = Dimension.wrapContent
        constraintScope.width = Dimension.fillToConstraints
    }
}
