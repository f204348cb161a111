/*
 * Draw callback that paints a ring by filling a disc in the ring colour and then covering its
 * middle with a smaller disc in the background colour.
 */
package com.zb.sph.zaobaochina.ui.widget.shimmer.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class RingCircleDrawer(
    private val bigCircleColor: Color,
    private val bigRadiusPixel: Float,
    private val backgroundColor: Color,
    private val innerRadiusPixel: Float,
): (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        // No center is passed, so both discs share the draw area's centre, and this disc must be
        // drawn first or the inner one would not show.
        drawScope.drawCircle(
            color = bigCircleColor,
            radius = bigRadiusPixel,
        )
        drawScope.drawCircle(
            color = backgroundColor,
            radius = innerRadiusPixel,
        )
    }
}
