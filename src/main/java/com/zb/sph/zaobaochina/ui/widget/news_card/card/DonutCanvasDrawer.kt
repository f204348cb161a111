package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Draws a ring: a full-size circle in the outer color, then a smaller circle
 * in the background color on top of it.
 */
private class DonutCanvasDrawer(
    private val bigCircleColor: Color,
    private val bigRadiusPixel: Float,
    private val backgroundColor: Color,
    private val innerRadiusPixel: Float
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        with(scope) {
            // Drawing order matters: the inner circle must come second to cover the centre. Both
            // circles use the scope's centre.
            drawCircle(color = bigCircleColor, radius = bigRadiusPixel)
            // The ring shows only while innerRadiusPixel is smaller than bigRadiusPixel.
            drawCircle(color = backgroundColor, radius = innerRadiusPixel)
        }
    }
}
