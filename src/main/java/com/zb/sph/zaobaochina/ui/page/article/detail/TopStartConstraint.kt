/*
 * Pins the constrained item's top and start edges to its parent's top and start.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.constraintlayout.compose.ConstrainScope

object TopStartConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
    }
}
