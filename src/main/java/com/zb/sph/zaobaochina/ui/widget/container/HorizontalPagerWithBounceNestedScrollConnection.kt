package com.zb.sph.zaobaochina.ui.widget.container

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Scales drags past the first or last page by dampingRatio and adds them to offsetX. The offset is
 * not clamped here. For example, ratio 0.3, drag 50 and offset 20 give 35.
 */
class HorizontalPagerWithBounceNestedScrollConnection(
    private val pagerState: PagerState,
    private val offsetX: Animatable<Float, AnimationVector1D>,
    private val dampingRatio: Float,
    private val coroutineScope: CoroutineScope,
) : NestedScrollConnection {
    /**
     * The source is not checked, so fling-driven deltas at an edge are also damped.
     */
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val currentPage = pagerState.currentPage
        val currentPageOffset = pagerState.currentPageOffsetFraction
        val pageCount = pagerState.pageCount

        // Determine if we're at an edge page (first or last)
        // Edge if: on first/last page AND offset is at boundary (0 or negative for left, 0 or positive for right)
        val isAtLeftEdge = currentPage == 0 && currentPageOffset <= 0f
        // With zero pages, currentPage never equals -1, so neither edge matches.
        val isAtRightEdge = currentPage == pageCount - 1 && currentPageOffset >= 0f

        // If the content is shifted and the drag goes back the other way, reduce the offset first
        val currentOffsetX = offsetX.value
        if ((currentOffsetX > 0f && available.x < 0) || (currentOffsetX < 0f && available.x > 0)) {
            val target = if (currentOffsetX > 0f) {
                (currentOffsetX + available.x).coerceAtLeast(0f)
            } else {
                (currentOffsetX + available.x).coerceAtMost(0f)
            }
            coroutineScope.launch {
                animateOverScroll(offsetX, target)
            }
            return Offset(target - currentOffsetX, 0f)
        }

        // If at edge and trying to swipe beyond, apply resistance to the offset
        val shouldApplyResistance = (isAtLeftEdge && available.x > 0) ||
                (isAtRightEdge && available.x < 0)

        if (shouldApplyResistance) {
            val delta = available.x * dampingRatio
            val target = delta + offsetX.value
            coroutineScope.launch {
                animateOverScroll(offsetX, target)
            }
            // Consume the horizontal scroll so the pager does not move past the edge
            return Offset(available.x, 0f)
        }

        return Offset.Zero
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        // Consume leftover horizontal scroll past the edge pages
        val currentPage = pagerState.currentPage
        val currentPageOffset = pagerState.currentPageOffsetFraction
        val pageCount = pagerState.pageCount

        val isAtLeftEdge = currentPage == 0 && currentPageOffset <= 0f
        val isAtRightEdge = currentPage == pageCount - 1 && currentPageOffset >= 0f

        // Consumes the leftover without changing offsetX, so nothing passes to the parent at the
        // edges.
        if (isAtLeftEdge && available.x > 0) {
            return Offset(available.x, 0f)
        }
        if (isAtRightEdge && available.x < 0) {
            return Offset(available.x, 0f)
        }

        return Offset.Zero
    }

    override suspend fun onPostFling(
        consumed: Velocity,
        available: Velocity
    ): Velocity {
        // When fling ends, animate the offset back to rest
        offsetX.animateTo(
            targetValue = 0f,
            animationSpec = tween(300)
        )
        // No velocity is reported upward, so a parent never continues the fling.
        return Velocity.Zero
    }
}
