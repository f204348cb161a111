/*
 * Draws a 16dp audio-activity icon of three bottom-aligned bars, animated by one infinite
 * transition with a different period per bar.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.dp
import app.theme.LocalColorPallet

/**
 * Three vertical bars marking the card whose audio is playing. While [rollState] is true the bars
 * rise and fall out of step; when false they stand still at mid height.
 */
@Composable
fun AudioBarsIcon(rollState: Boolean, modifier: Modifier = Modifier) {
    val color = LocalColorPallet.current.primaryColor
    // The transition keeps running whether or not rollState is set; when it is false the draw
    // block never reads phase.value.
    val transition = rememberInfiniteTransition(label = "audio_bars")
    // Bar i runs for 400 + i * 150 ms (400, 550 and 700 ms), and Reverse takes each one 0.3 → 1 →
    // 0.3, so the three bars drift out of step.
    val phases = List(3) { i ->
        transition.animateFloat(
            initialValue = 0.3f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(tween(400 + i * 150), RepeatMode.Reverse),
            label = "bar$i",
        )
    }
    Canvas(modifier = modifier.size(16.dp)) {
        // The width is split into five slots, with bars at slots 0, 2 and 4 and gaps in 1 and 3; a
        // 16dp canvas gives 3.2dp bars.
        val barWidth = size.width / 5
        phases.forEachIndexed { i, phase ->
            val fraction = if (rollState) phase.value else 0.5f
            // A fraction of 0.5 gives half the canvas height, and the top edge of size.height -
            // barHeight makes each bar grow up from the bottom.
            val barHeight = size.height * fraction
            drawRect(
                color = color,
                topLeft = Offset(barWidth * (2 * i), size.height - barHeight),
                size = Size(barWidth, barHeight),
            )
        }
    }
}
