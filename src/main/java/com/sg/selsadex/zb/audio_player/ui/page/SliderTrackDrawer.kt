/*
 * Draws a three-layer slider track: a background bar, then a secondary bar, then an active bar.
 * All three share the same top-left, height and corner radius, so later layers paint over earlier
 * ones from the left edge.
 */
package com.sg.selsadex.zb.audio_player.ui.page

import androidx.compose.material3.SliderState
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp

// Slider track drawing lambda: draws the slider track with secondary and active portions
class SliderTrackDrawer(
    val sliderState: SliderState,
    val secondaryValue: Float,
    val backgroundColor: Color,
    val trackHeight: Dp,
    val secondaryColor: Color,
    val activeColor: Color
) : Function1<DrawScope, Unit> {

    override fun invoke(p1: DrawScope) {
        val width = p1.size.width
        val height = p1.size.height

        // Both values are treated as percentages and clamped to 0..100. A slider value of 40 on a
        // 200 px wide canvas gives an active bar 80 px long.
        val fraction = (sliderState.value / 100f).coerceIn(0f, 1f)
        val frac = (secondaryValue / 100f).coerceIn(0f, 1f)
        // The bars fill the middle half of the canvas height: with a height of 40 px, they start
        // at y=10 and are 20 px tall.
        val top = Offset(0f, height / 4f)
        val size = Size(width, height / 2f)
        // The corner radius is half of trackHeight in pixels, not half of the drawn bar height.
        val corner = CornerRadius(p1.run { trackHeight.toPx() } / 2f)

        // Draw the full track
        p1.drawRoundRect(
            color = backgroundColor,
            topLeft = top,
            size = size,
            cornerRadius = corner
        )

        // Draw secondary progress
        p1.drawRoundRect(
            color = secondaryColor,
            topLeft = top,
            size = Size(width * frac, height / 2f),
            cornerRadius = corner
        )

        // Draw active progress
        p1.drawRoundRect(
            color = activeColor,
            topLeft = top,
            size = Size(width * fraction, height / 2f),
            cornerRadius = corner
        )
    }
}
