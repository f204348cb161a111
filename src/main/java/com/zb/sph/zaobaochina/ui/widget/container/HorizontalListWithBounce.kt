/*
 * Builds a horizontally scrolling row whose whole content shifts sideways when a drag goes past
 * either end, then eases back after a fling. A remembered scroll state and an Animatable offset
 * are handed to a nested-scroll connection, which writes the offset; the row's graphics layer
 * reads it as its translation.
 */
package com.zb.sph.zaobaochina.ui.widget.container

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import com.sg.selsadex.zb.common.compose.WindowSizeUtils

/**
 * The default caps the shift at 60% of the window width in pixels, e.g. a 1080 px window allows up
 * to 648 px each way.
 */
@Composable
fun HorizontalListWithBounce(
    modifier: Modifier,
    verticalAlignment: Alignment.Vertical,
    horizontalArrangement: Arrangement.Horizontal,
    maxOverScrollOffset: Float = WindowSizeUtils.getWindowWidthPixel() * 0.6f,
    content: @Composable RowScope.() -> Unit,
) {
    val scrollState = rememberScrollState()
    val bounceOffset = remember { Animatable(0f) }
    val coroutineScope = rememberCoroutineScope()

    // Custom nested scroll handling for horizontal bounce
    val nestedScrollConnection =
        remember {
            // The connection is remembered without keys, so a later maxOverScrollOffset value is
            // not picked up.
            HorizontalListWithBounceNestedScrollConnection(
                scrollState = scrollState,
                bounceOffset = bounceOffset,
                maxOverScrollOffset = maxOverScrollOffset,
                coroutineScope = coroutineScope,
            )
        }

    // The nestedScroll modifier comes before horizontalScroll, so the connection sees each drag
    // delta before the scroll state consumes it. clipToBounds hides content that has been shifted
    // past the row's edges.
    Row(
        modifier =
            modifier
                .clipToBounds()
                .graphicsLayer {
                    // Reading the offset inside the layer block updates only drawing, without
                    // recomposing or re-measuring the row.
                    translationX = bounceOffset.value
                }.nestedScroll(nestedScrollConnection)
                .horizontalScroll(
                    state = scrollState,
                ),
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = verticalAlignment,
        content = content,
    )
}
