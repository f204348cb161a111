/*
 * Builds the page content lambda for a pager of images. Each page resolves its string into an
 * image model and zooms through the shared ZoomState. While the image is unzoomed, the user can
 * drag it vertically. The vertical offset drives an alpha that is reported through onScaleChanged.
 * Releasing past a distance or speed threshold calls onSwipeDown; otherwise the image snaps back.
 */
package com.zb.sph.zaobaochina.ui.page.common

import android.net.Uri

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntOffset

import coil3.compose.AsyncImage

import com.sg.selsadex.zb.common.compose.zoomable.ZoomState
import com.sg.selsadex.zb.common.compose.zoomable.zoomable

import java.io.File

import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Returns a lambda rather than being composable itself. A page outside urls gives a null url and
 * so a null model.
 */
fun ImagePagerContent(
    urls: List<String>,
    zoomState: ZoomState,
    onScaleChanged: (Float) -> Unit,
    onSwipeDown: () -> Unit,
): @Composable PagerScope.(page: Int) -> Unit = { page ->
    val url = urls.getOrNull(index = page)
    val scale = zoomState.scale
    val offset = remember {
        // Each page keeps its own offset. It is reset only when a drag ends below the thresholds.
        mutableStateOf(value = IntOffset.Zero)
    }
    val onDrag = { delta: Float ->
        offset.value += IntOffset(x = 0, y = delta.roundToInt())
    }
    val offsetDraggable = rememberDraggableState(onDelta = onDrag)
    val swipeDownAlpha: MutableState<Float?> = remember {
        // Null means the alpha is derived from the offset; 0f forces full transparency once a
        // dismiss is triggered.
        mutableStateOf(value = null)
    }
    val alpha by remember {
        derivedStateOf {
            // For example, an offset of 150px gives 1 − 0.5 = 0.5. Any offset of 180px or more
            // hits the 0.6 cap, giving 0.4.
            swipeDownAlpha.value
                ?: (1f - (offset.value.y.absoluteValue / 300f).coerceAtMost(maximumValue = 0.6f))
        }
    }
    LaunchedEffect(key1 = alpha, block = {
        if (alpha < 1f) {
            // Nothing is reported at rest, where alpha is 1. Values are floored at 0.4, so the
            // forced 0f is reported as 0.4.
            onScaleChanged(max(alpha, 0.4f))
        }
    })
    AsyncImage(
        model = when {
            url == null -> null
            url.matches(regex = "^https?://.+".toRegex()) -> url
            url.matches(regex = "^content://.+".toRegex()) -> Uri.parse(url)
            else -> File(url.replace(regex = "^file://".toRegex(), replacement = ""))
        },
        contentDescription = null,
        modifier = Modifier
            .offset { offset.value }
            .fillMaxSize()
            .zoomable(zoomState)
            .run {
                // Vertical swipe-to-dismiss only applies while the image is not zoomed
                if (scale == 1f) {
                    // A drag is a dismiss when the release passes more than 100px of offset or a
                    // speed above 600 in either direction.
                    draggable(
                        state = offsetDraggable,
                        orientation = Orientation.Vertical,
                        onDragStopped = { velocity ->
                            val offsetHit = offset.value.y.absoluteValue > 100f
                            val veloHit = velocity.absoluteValue > 600f
                            if (
                                offsetHit || veloHit
                            ) {
                                swipeDownAlpha.value = 0f
                                onSwipeDown()
                            } else {
                                // Returning the offset to zero also brings the derived alpha back
                                // to 1.
                                offset.value = IntOffset.Zero
                            }
                        },
                    )
                } else {
                    this
                }
            }
            .onGloballyPositioned { coordinates ->
                if (coordinates.size.width > 0 && coordinates.size.height > 0) {
                    // Every layout pass at a nonzero size clears the forced alpha, so alpha goes
                    // back to following the offset.
                    swipeDownAlpha.value = null
                }
            },
        contentScale = ContentScale.Fit,
        alignment = Alignment.Center,
    )
}
