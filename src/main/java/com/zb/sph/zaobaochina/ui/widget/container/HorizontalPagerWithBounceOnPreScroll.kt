/*
 * Suspend block that sets the horizontal rubber-band offset to the given value at once, cancelling
 * any animation already running on that Animatable.
 */
package com.zb.sph.zaobaochina.ui.widget.container

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope

class HorizontalPagerWithBounceOnPreScroll(
    /** 橡皮筋效果偏移量 */
    private val offsetX: Animatable<Float, AnimationVector1D>,
    private val newOffset: Float,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        offsetX.snapTo(newOffset)
    }
}
