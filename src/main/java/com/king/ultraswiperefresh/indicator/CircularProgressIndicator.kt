/*
 * Draws a three-quarter ring on a Canvas and spins it without end. An infinite transition moves a
 * rotation angle from 0 to 360 degrees once per second. Each frame draws a 270-degree arc that
 * starts at that angle, so the open quarter travels around the circle.
 */
package com.king.ultraswiperefresh.indicator

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A spinning arc, drawn inside the given size (24 dp by default). */
@Composable
fun CircularProgressIndicator(
    modifier: Modifier = Modifier,
    color: Color = Color(0xFF4285F4),
    strokeWidth: Dp = 2.5.dp,
    strokeCap: StrokeCap = StrokeCap.Square,
) {
    val transition = rememberInfiniteTransition(label = "CircularProgressIndicator")
    // LinearEasing keeps the speed even. RepeatMode.Restart jumps from 360 back to 0, which looks
    // seamless because both angles are the same position.
    val rotation by transition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(tween(1000, easing = LinearEasing), RepeatMode.Restart),
        label = "rotation",
    )
    // A size the caller puts in the modifier comes first and fixes the constraints, so it wins
    // over this 24 dp.
    Canvas(modifier = modifier.size(24.dp)) {
        val stroke = strokeWidth.toPx()
        // Taking one stroke width off the diameter keeps the stroke inside the canvas, since the
        // stroke is centred on the arc's path. A 24 dp box with a 2.5 dp stroke gets a 21.5 dp
        // circle inset 1.25 dp, so the stroke spans exactly 0 to 24 dp.
        val diameter = size.minDimension - stroke
        drawArc(
            color = color,
            startAngle = rotation - 90f,
            sweepAngle = 270f,
            useCenter = false,
            topLeft = Offset((size.width - diameter) / 2, (size.height - diameter) / 2),
            size = Size(diameter, diameter),
            style = Stroke(width = stroke, cap = strokeCap),
        )
    }
}
