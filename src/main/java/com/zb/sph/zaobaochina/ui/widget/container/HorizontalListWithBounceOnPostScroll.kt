/*
 * Suspend block that snaps the bounce offset to the given value without animating; run in a
 * coroutine, it finishes once the snap completes.
 */
package com.zb.sph.zaobaochina.ui.widget.container

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope

class HorizontalListWithBounceOnPostScroll(
    private val bounceOffset: Animatable<Float, AnimationVector1D>,
    private val newOffset: Float,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        bounceOffset.snapTo(newOffset)
    }
}
