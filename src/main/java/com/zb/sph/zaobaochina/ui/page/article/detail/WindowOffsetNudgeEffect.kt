/*
 * Moves the window offset by a drag delta right away, without animation.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

class WindowOffsetNudgeEffect(
    private val windowOffset: Animatable<Float, AnimationVector1D>,
    private val delta: Float
) {
    suspend operator fun invoke() {
        // Each call adds to the current value: 100 plus a delta of 15 gives 115.
        windowOffset.snapTo(targetValue = windowOffset.value + delta)
    }
}
