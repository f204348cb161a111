/*
 * Constraint block that centers an element horizontally and places it between tvDescription's
 * bottom and the parent's bottom, at the default vertical bias.
 */
package com.zb.sph.zaobaochina.core.ui.widget.holder

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class FooterConstraints(private val tvDescription: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(values: ConstrainScope) {
        with(values) {
            centerHorizontallyTo(parent)
            bottom.linkTo(parent.bottom)
            top.linkTo(tvDescription.bottom)
        }
    }

}
