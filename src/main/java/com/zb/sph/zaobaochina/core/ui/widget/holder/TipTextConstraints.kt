/*
 * Constraint block that centres a widget horizontally and places it between the bottom of the
 * given reference and the parent's bottom edge.
 */
package com.zb.sph.zaobaochina.core.ui.widget.holder

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TipTextConstraints(private val tipText: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            centerHorizontallyTo(parent)
            bottom.linkTo(parent.bottom)
            top.linkTo(tipText.bottom)
        }
    }
}
