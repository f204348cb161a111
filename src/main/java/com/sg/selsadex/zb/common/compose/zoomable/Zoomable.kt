package com.sg.selsadex.zb.common.compose.zoomable

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.toSize

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Pinch to zoom, drag to pan, double tap to zoom in/out, drawn through graphicsLayer.
 * A one-finger drag is left to the parent (a pager, a swipe-to-dismiss) unless [panEnabled] and
 * the layout is zoomed in, so paging still works at scale 1.
 */
fun Modifier.zoomable(
    zoomState: ZoomState,
    zoomOutBehavior: ZoomOutBehavior = ZoomOutBehavior.RETURN_TO_MIN_SCALE,
    panEnabled: Boolean = true,
    gesturesEnabled: Boolean = true,
    onGestureEnd: () -> Unit = {},
    onTap: (Offset) -> Unit = {},
): Modifier = composed {
    // The gesture loops outlive recompositions, so they read the latest callbacks.
    val currentOnTap by rememberUpdatedState(onTap)
    val currentOnGestureEnd by rememberUpdatedState(onGestureEnd)
    this
        .onSizeChanged { zoomState.layoutSize = it.toSize() }
        .then(
            if (gesturesEnabled) {
                Modifier
                    .pointerInput(zoomState, zoomOutBehavior, panEnabled) {
                        detectZoomAndPan(zoomState, zoomOutBehavior, panEnabled) { currentOnGestureEnd() }
                    }
                    .pointerInput(zoomState) {
                        coroutineScope {
                            detectTapGestures(
                                onTap = { currentOnTap(it) },
                                onDoubleTap = { position -> launch { zoomState.toggleScale(position) } }
                            )
                        }
                    }
            } else {
                Modifier
            }
        )
        .graphicsLayer {
            scaleX = zoomState.scale
            scaleY = zoomState.scale
            translationX = zoomState.offset.x
            translationY = zoomState.offset.y
        }
}

// detectTransformGestures' loop, except that a one-finger move at scale <= minScale (or with pan
// off) is not consumed, so the parent can page or drag.
private suspend fun PointerInputScope.detectZoomAndPan(
    zoomState: ZoomState,
    zoomOutBehavior: ZoomOutBehavior,
    panEnabled: Boolean,
    onGestureEnd: () -> Unit,
) = coroutineScope {
    awaitEachGesture {
        awaitFirstDown(requireUnconsumed = false)
        var transformed = false
        do {
            val event = awaitPointerEvent()
            if (event.changes.any { it.isConsumed }) continue
            val pointers = event.changes.count { it.pressed }
            val zoom = event.calculateZoom()
            val pan = event.calculatePan()
            val mine = pointers > 1 || (panEnabled && zoomState.scale > zoomState.minScale)
            if (mine && (zoom != 1f || pan != Offset.Zero)) {
                val centroid = event.calculateCentroid(useCurrent = false)
                launch { zoomState.applyGesture(centroid, if (panEnabled) pan else Offset.Zero, zoom) }
                event.changes.forEach { if (it.positionChanged()) it.consume() }
                transformed = true
            }
        } while (event.changes.any { it.pressed })
        if (transformed) {
            launch { zoomState.settle(zoomOutBehavior) }
            onGestureEnd()
        }
    }
}

/**
 * A Box whose content zooms with [zoomState]. Content pan works only when both [enableContentPan]
 * and [contentPanEnabled] hold; [onTap] gets the tap position and the scale at that moment.
 */
@Composable
fun ZoomableContainer(
    zoomState: ZoomState,
    modifier: Modifier = Modifier,
    zoomOutBehavior: ZoomOutBehavior = ZoomOutBehavior.RETURN_TO_MIN_SCALE,
    enableContentPan: Boolean = true,
    contentPanEnabled: Boolean = true,
    gesturesEnabled: Boolean = true,
    onGestureEnd: () -> Unit = {},
    onTap: (Offset, Float) -> Unit = { _, _ -> },
    content: @Composable BoxScope.() -> Unit,
) {
    Box(
        modifier = modifier.zoomable(
            zoomState = zoomState,
            zoomOutBehavior = zoomOutBehavior,
            panEnabled = enableContentPan && contentPanEnabled,
            gesturesEnabled = gesturesEnabled,
            onGestureEnd = onGestureEnd,
            onTap = { onTap(it, zoomState.scale) }
        ),
        content = content
    )
}
