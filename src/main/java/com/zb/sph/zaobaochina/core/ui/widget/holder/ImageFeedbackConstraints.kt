/*
 * Constraint block that centres a widget horizontally and stretches its vertical links between the
 * bottom of the image reference and the top of the feedback button reference.
 */
package com.zb.sph.zaobaochina.core.ui.widget.holder

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ImageFeedbackConstraints(
    private val imgView: ConstrainedLayoutReference,
    private val btnFeedback: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            centerHorizontallyTo(parent)
            top.linkTo(imgView.bottom)
            bottom.linkTo(btnFeedback.top)
        }
    }
}
