package com.zb.sph.zaobaochina.ui.widget.shimmer.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/**
 * Draws the content, then a line along the bottom edge from [startOffset] to the right edge,
 * using [alpha] as the line's stroke width.
 */
class ShimmerOverlayDrawer(
    val color: Color,
    val startOffset: Float,
    val alpha: Float
) : (ContentDrawScope) -> Unit {
    override fun invoke(drawScope: ContentDrawScope) {
        // The content is drawn first so the line lands on top of it.
        drawScope.drawContent()

        // The line is centred on the bottom edge, so half of the stroke lies below the drawn
        // bounds.
        drawScope.drawLine(
            color = color,
            start = Offset(
                x = startOffset,
                y = drawScope.size.height
            ),
            end = Offset(
                x = drawScope.size.width,
                y = drawScope.size.height
            ),
            strokeWidth = alpha
        )
    }
}
