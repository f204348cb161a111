/*
 * Graphics layer block that copies the animated offset into translationX each time the layer is
 * drawn, so positive values shift the content right.
 */
package com.zb.sph.zaobaochina.ui.widget.container

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope

class TranslationXBlock(
    /** [translationX]：向「右」为正值，即字向右滑*/
    private val offsetX: Animatable<Float, AnimationVector1D>,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(p1: GraphicsLayerScope) {
        p1.translationX = offsetX.value
    }
}
