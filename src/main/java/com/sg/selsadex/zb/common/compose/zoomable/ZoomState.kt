package com.sg.selsadex.zb.common.compose.zoomable

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/** What happens when a pinch ends below the minimum scale. */
enum class ZoomOutBehavior {
    /** Springs back to minScale. */
    RETURN_TO_MIN_SCALE,
}

/** Scale and pan of one zoomable layout; the offset is kept inside the scaled layout's bounds. */
@Stable
class ZoomState(
    val minScale: Float = 1f,
    val maxScale: Float = 5f,
) {
    private val scaleAnim = Animatable(1f)
    private val offsetXAnim = Animatable(0f)
    private val offsetYAnim = Animatable(0f)

    /** Size of the zoomed layout, set by [zoomable]. */
    internal var layoutSize: Size = Size.Zero

    val scale: Float get() = scaleAnim.value
    val offset: Offset get() = Offset(offsetXAnim.value, offsetYAnim.value)

    /** Back to minScale, centred. */
    suspend fun reset() = animateTo(minScale, Offset.Zero)

    // The layout may pan by half of what the scaling adds on each side.
    private fun clampOffset(offset: Offset, scale: Float): Offset {
        val maxX = (layoutSize.width * (scale - 1f) / 2f).coerceAtLeast(0f)
        val maxY = (layoutSize.height * (scale - 1f) / 2f).coerceAtLeast(0f)
        return Offset(offset.x.coerceIn(-maxX, maxX), offset.y.coerceIn(-maxY, maxY))
    }

    /** One pinch/pan step; [centroid] is relative to the layout's top-left. */
    internal suspend fun applyGesture(centroid: Offset, pan: Offset, zoom: Float) {
        val oldScale = scale
        // Some overshoot below minScale is allowed during the pinch; settle() springs it back.
        val newScale = (oldScale * zoom).coerceIn(minScale * 0.5f, maxScale)
        val center = Offset(layoutSize.width / 2f, layoutSize.height / 2f)
        // Keep the point under the centroid fixed while scaling, then add the pan.
        val fromCenter = centroid - center
        val newOffset = (offset - fromCenter) * (newScale / oldScale) + fromCenter + pan
        scaleAnim.snapTo(newScale)
        val clamped = clampOffset(newOffset, newScale)
        offsetXAnim.snapTo(clamped.x)
        offsetYAnim.snapTo(clamped.y)
    }

    /** Called when a gesture ends. */
    internal suspend fun settle(zoomOutBehavior: ZoomOutBehavior) {
        when (zoomOutBehavior) {
            ZoomOutBehavior.RETURN_TO_MIN_SCALE ->
                if (scale < minScale) animateTo(minScale, Offset.Zero)
        }
    }

    /** Double tap: zoom in on [position] to 2.5x (capped at maxScale), or back out to minScale. */
    internal suspend fun toggleScale(position: Offset) {
        if (scale > minScale) {
            animateTo(minScale, Offset.Zero)
        } else {
            val target = (minScale * 2.5f).coerceAtMost(maxScale)
            val center = Offset(layoutSize.width / 2f, layoutSize.height / 2f)
            val fromCenter = position - center
            animateTo(target, clampOffset(fromCenter - fromCenter * (target / scale), target))
        }
    }

    private suspend fun animateTo(targetScale: Float, targetOffset: Offset) = coroutineScope {
        launch { scaleAnim.animateTo(targetScale) }
        launch { offsetXAnim.animateTo(targetOffset.x) }
        launch { offsetYAnim.animateTo(targetOffset.y) }
        Unit
    }
}

@Composable
fun rememberZoomState(maxScale: Float = 5f, minScale: Float = 1f): ZoomState =
    remember(maxScale, minScale) { ZoomState(minScale = minScale, maxScale = maxScale) }
