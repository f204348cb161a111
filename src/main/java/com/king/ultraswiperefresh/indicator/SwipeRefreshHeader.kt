/*
 * Draws a round, shadowed badge holding a spinner, centred in a full-width strip 64 dp high. The
 * badge's opacity, and its size when scale is on, follow how far the header is pulled. Progress is
 * read from the shared UltraSwipeRefreshState inside a graphicsLayer block, so offset changes
 * redraw the layer instead of recomposing the badge.
 */
package com.king.ultraswiperefresh.indicator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.king.ultraswiperefresh.UltraSwipeHeaderState
import com.king.ultraswiperefresh.UltraSwipeRefreshState

/**
 * The Material-style header: a round badge with a spinner, fading and/or growing in with the pull
 * distance unless fade/scale are off.
 */
@Composable
fun SwipeRefreshHeader(
    state: UltraSwipeRefreshState,
    modifier: Modifier = Modifier,
    fade: Boolean = true,
    scale: Boolean = false,
    backgroundColor: Color = Color.White,
    contentColor: Color = Color(0xFF4285F4),
    elevation: Dp = 6.dp,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(64.dp),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .graphicsLayer {
                    // Progress is the pulled distance over the header height, clamped to 0..1.
                    // With headerHeight 200 px and offset 50 px it is 0.25, and a footer pull
                    // (negative offset) gives 0. While refreshing, or while the header has no
                    // height yet, it is held at 1, which also avoids dividing by zero.
                    val progress = if (state.headerState == UltraSwipeHeaderState.Refreshing || state.headerHeight == 0) {
                        1f
                    } else {
                        (state.indicatorOffset / state.headerHeight).coerceIn(0f, 1f)
                    }
                    // Fade and scale share one progress value. With both on, the badge grows in as
                    // it appears; with scale off it stays 40 dp and only fades.
                    if (fade) alpha = progress
                    if (scale) {
                        scaleX = progress
                        scaleY = progress
                    }
                }
                .size(40.dp)
                .shadow(elevation, CircleShape)
                .clip(CircleShape)
                .background(backgroundColor),
            contentAlignment = Alignment.Center,
        ) {
            // The 8 dp padding around the indicator's 24 dp arc box fills the 40 dp badge exactly.
            CircularProgressIndicator(
                modifier = Modifier.padding(8.dp),
                color = contentColor,
            )
        }
    }
}
