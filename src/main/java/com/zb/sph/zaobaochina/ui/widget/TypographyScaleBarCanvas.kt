/*
 * Draws the typography scale bar: a horizontal track with one label and small dot per level, the
 * hovered or selected label in its own style, and a larger indicator circle. While drawing, it
 * writes the track offset and per-level spacing into shared float states, which
 * syncCircleIndicatorCenter reads to place the indicator.
 */
package com.zb.sph.zaobaochina.ui.widget

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText

class TypographyScaleBarCanvas(
    private val horizontalPadding: Int,
    private val labels: List<String>,
    private val showTicks: Boolean,
    private val innerOffsetY: Float,
    private val selectedCircleDiameter: Float,
    private val lineColor: Color,
    private val lineStrokeWidth: Float,
    private val innerOffsetXState: MutableFloatState,
    private val indicatorBlockWidth: MutableFloatState,
    private val hoveredIndexState: MutableState<Int?>,
    private val selectedIndexState: MutableIntState,
    private val selectedTextStyle: TextStyle,
    private val textStyle: TextStyle,
    private val textMeasurer: TextMeasurer,
    private val indicatorDiameter: Float,
    private val circleIndicatorCenterState: MutableState<Offset?>,
    private val indicatorColor : Color,
    private val isCircleIndicatorDragged : MutableState<Boolean>
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        // Half the padding goes on each side. For example, width 400 and padding 40 give
        // innerOffsetX 20 and totalWidth 360; with five labels, blockWidth is 90, so levels sit at
        // 20, 110, 200, 290 and 380.
        val innerOffsetX = horizontalPadding / 2f
        innerOffsetXState.floatValue = innerOffsetX
        val totalWidth = scope.size.width.toFloat() - horizontalPadding
        // Levels are separated by the gaps between labels, so at least two labels are needed for a
        // positive divisor.
        val blockCount = labels.size - 1
        val blockWidth = totalWidth / blockCount
        indicatorBlockWidth.floatValue = blockWidth

        if (showTicks) {
            // Draws a green vertical guide at every half block, with twice as many guides as
            // labels.
            for (i in 0 until labels.size * 2) {
                val x = innerOffsetX + (i * blockWidth / 2)
                scope.drawLine(
                    color = Color.Green,
                    start = Offset(x, 0f),
                    end = Offset(x, scope.size.height)
                )
            }
        }

        val baseY = innerOffsetY + (selectedCircleDiameter / 2)
        scope.drawLine(
            color = lineColor,
            start = Offset(innerOffsetX, baseY),
            end = Offset(innerOffsetX + totalWidth, baseY),
            strokeWidth = lineStrokeWidth
        )

        // A hovered level, when set, takes precedence over the committed selection for label
        // styling.
        val selectedIndex = hoveredIndexState.value ?: selectedIndexState.intValue

        // Inside this block, x is relative to the start of the track, so level i sits at i *
        // blockWidth.
        scope.translate(left = innerOffsetX, top = 0f) {
            labels.forEachIndexed { index, label ->
                val isHovered = selectedIndex == index
                val currentTextStyle = if (isHovered) selectedTextStyle else textStyle
                val textWidth = textMeasurer.measure(
                    text = label,
                    style = currentTextStyle
                ).size.width

                // Each label is centered over its level by shifting it left by half its measured
                // width.
                val xPosition = index * blockWidth
                drawText(
                    textMeasurer = textMeasurer,
                    text = label,
                    topLeft = Offset(xPosition - (textWidth / 2f), 0f),
                    style = currentTextStyle
                )
                drawCircle(
                    color = lineColor,
                    center = Offset(index * blockWidth, baseY),
                    radius = indicatorDiameter / 2
                )
            }
        }

        // The indicator is drawn outside the translated block, so its stored center is in full
        // canvas coordinates. It is half transparent while dragged and is not drawn while the
        // center is null.
        circleIndicatorCenterState.value?.let { center ->
            val alpha = if(isCircleIndicatorDragged.value) 0.5f else 1f
            scope.drawCircle(
                color = indicatorColor.copy(alpha = alpha),
                center = center,
                radius = selectedCircleDiameter / 2
            )
        }
    }
}
