/*
 * Suspend block that jumps the rubber-band offset straight to the given value with no animation,
 * cancelling any animation already running on it.
 */
package com.zb.sph.zaobaochina.ui.widget.container

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope

class HorizontalListWithBounceOnPreScroll(
    /** 橡皮筋效果偏移量 */
    private val bounceOffset: Animatable<Float, AnimationVector1D>,
    private val newOffset: Float,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        bounceOffset.snapTo(newOffset)
    }
}
