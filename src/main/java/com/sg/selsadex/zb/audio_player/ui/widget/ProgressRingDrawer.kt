/*
 * Paints a circular progress indicator into a DrawScope. It draws a full track circle and, when
 * active, a buffered arc with the played arc over it, both starting at twelve o'clock and running
 * clockwise. All inputs are fixed at construction, so a changed value needs a new instance.
 */
package com.sg.selsadex.zb.audio_player.ui.widget

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

internal class ProgressRingDrawer(
    private val strokeWidth: Dp,
    private val trackColor: Color,
    private val isActive: Boolean,
    private val progress: Float,
    private val isPaused: Boolean,
    private val progressColor: Color,
    private val secondaryProgress: Float,
    private val secondaryColor: Color,
) : DrawScope.() -> Unit {

    override fun invoke(scope: DrawScope) {
        val barWidthPx = with(scope) { strokeWidth.toPx() }
        // The radius is reduced by half the stroke so the stroke's outer edge touches the bounds:
        // width 40px and stroke 4px give radius 18, with the stroke covering 16 to 20.
        scope.drawCircle(
            color = trackColor,
            radius = (scope.size.width / 2) - (barWidthPx / 2),
            style = Stroke(
                width = barWidthPx,
                cap = StrokeCap.Round
            ),
        )
        // && binds tighter than ||, so the top dot shows when active with zero progress, or when
        // inactive and not paused.
        if (isActive && (progress == 0f) || !isActive && !isPaused) {

            scope.drawCircle(
                color = progressColor,
                radius = barWidthPx / 2,
                center = Offset(
                    x = scope.size.width / 2,
                    y = barWidthPx / 2
                ),
            )
        }
        if (isActive) {
            // -90° is twelve o'clock and the sweep is the fraction times 360, so 0.25 reaches
            // three o'clock; the half-stroke inset keeps the arc on the track's circle.
            scope.drawArc(
                color = secondaryColor,
                startAngle = -90f,
                sweepAngle = secondaryProgress * 360,
                useCenter = false,
                topLeft = Offset(
                    x = barWidthPx / 2,
                    y = barWidthPx / 2,
                ),
                size = Size(
                    width = scope.size.width - barWidthPx,
                    height = scope.size.height - barWidthPx,
                ),
                style = Stroke(
                    width = barWidthPx,
                    cap = StrokeCap.Round
                ),
            )
            // Drawn after the buffered arc so the played progress covers it.
            scope.drawArc(
                color = progressColor,
                startAngle = -90f,
                sweepAngle = progress * 360,
                useCenter = false,
                topLeft = Offset(
                    x = barWidthPx / 2,
                    y = barWidthPx / 2
                ),
                size = Size(
                    width = scope.size.width - barWidthPx,
                    height = scope.size.height - barWidthPx
                ),
                style = Stroke(
                    width = barWidthPx,
                    cap = StrokeCap.Round
                )
            )
        }
    }

}
