/*
 * Constraint lambda for Compose ConstraintLayout that centers the element on its parent.
 */
package com.zb.sph.zaobaochina.ui.page.home

import androidx.constraintlayout.compose.ConstrainScope

object CenterToParentConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.centerTo(scope.parent)
    }
}
