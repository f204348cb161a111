/*
 * Constraint block that centers an element horizontally and holds it vertically between the bottom
 * of imgView and the top of tvDescription, at the default bias.
 */
package com.zb.sph.zaobaochina.core.ui.widget.holder

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class DescriptionConstraints(private val imgView: ConstrainedLayoutReference, private val tvDescription: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(values: ConstrainScope) {
        with(values) {
            centerHorizontallyTo(parent)
            top.linkTo(imgView.bottom)
            bottom.linkTo(tvDescription.top)
        }
    }

}
