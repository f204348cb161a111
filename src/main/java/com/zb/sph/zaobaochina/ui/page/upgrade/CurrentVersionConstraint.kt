/*
 * Stretches an element to the parent's width and puts its top one Dimens gap below tvCurVersion;
 * height is not set here.
 */
package com.zb.sph.zaobaochina.ui.page.upgrade

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import dimens.Dimens

class CurrentVersionConstraint(
    private val tvCurVersion: ConstrainedLayoutReference,
    private val localDimens: Dimens
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.width = Dimension.matchParent
        scope.top.linkTo(tvCurVersion.bottom, margin = localDimens.gap())
    }
}
