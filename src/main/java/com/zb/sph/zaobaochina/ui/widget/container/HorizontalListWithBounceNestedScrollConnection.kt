package com.zb.sph.zaobaochina.ui.widget.container

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Turns horizontal drags past either end into a bounce offset instead of scrolling. Each step adds
 * half the drag and clamps to plus or minus maxOverScrollOffset. For example, offset 100, delta 40
 * and max 300 give 120.
 */
class HorizontalListWithBounceNestedScrollConnection(
    private val scrollState: ScrollState,
    private val bounceOffset: Animatable<Float, AnimationVector1D>,
    private val maxOverScrollOffset: Float,
    private val coroutineScope: CoroutineScope,
) : NestedScrollConnection {
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        if (source == NestedScrollSource.UserInput) {
            val delta = available.x

            // If the content is shifted and the drag goes back the other way, reduce the offset first
            val currentOffset = bounceOffset.value
            if ((currentOffset > 0f && delta < 0) || (currentOffset < 0f && delta > 0)) {
                val newOffset = if (currentOffset > 0f) {
                    (currentOffset + delta).coerceAtLeast(0f)
                } else {
                    (currentOffset + delta).coerceAtMost(0f)
                }
                coroutineScope.launch {
                    animateOverScroll(bounceOffset, newOffset)
                }
                return Offset(newOffset - currentOffset, 0f)
            }

            // Check if we are at the left or right edge and trying to scroll further
            val isAtStart = scrollState.value == 0
            // When the content fits, maxValue is 0, so both flags are true and a pull in either
            // direction bounces.
            val isAtEnd = scrollState.value == scrollState.maxValue

            // Pull right when at start, or pull left when at end
            if ((isAtStart && delta > 0) || (isAtEnd && delta < 0)) {
                // Apply damping
                val newOffset = (bounceOffset.value + delta * 0.5f)
                    .coerceIn(-maxOverScrollOffset, maxOverScrollOffset)
                // onPreScroll cannot suspend, so the animation is launched and the delta is
                // consumed right away.
                coroutineScope.launch {
                    animateOverScroll(bounceOffset, newOffset)
                }
                // Consume the horizontal scroll delta to prevent actual scrolling
                return Offset(delta, 0f)
            }
        }
        return Offset.Zero
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        // Any x left over after the list scrolled is turned into offset and fully consumed, so
        // none reaches the parent.
        if (source == NestedScrollSource.UserInput && available.x != 0f) {
            // Handle cases where pre-scroll wasn't consumed (backup)
            val newOffset = (bounceOffset.value + available.x * 0.5f)
                .coerceIn(-maxOverScrollOffset, maxOverScrollOffset)
            coroutineScope.launch {
                animateOverScroll(bounceOffset, newOffset)
            }
            return available
        }
        return Offset.Zero
    }

    /**
     * Returns the offset to 0 over 300 ms after every fling, even with no overscroll, and passes
     * no velocity upward.
     */
    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        bounceOffset.animateTo(0f, animationSpec = tween(300))
        return Velocity.Zero
    }
}
