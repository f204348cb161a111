/*
 * Animates the window offset back to zero, which puts the dragged page back in place.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

class WindowOffsetResetEffect(
    private val windowOffset: Animatable<Float, AnimationVector1D>
) {
    suspend operator fun invoke() {
        windowOffset.animateTo(targetValue = 0f)
    }
}
