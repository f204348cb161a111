package com.zb.sph.zaobaochina.ui.widget.container

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/**
 * Moves a bounce offset to [target] while the user drags past an edge; each new drag delta starts
 * a new animation, which cancels the one still running.
 */
suspend fun animateOverScroll(offset: Animatable<Float, AnimationVector1D>, target: Float) {
    offset.animateTo(targetValue = target)
}
