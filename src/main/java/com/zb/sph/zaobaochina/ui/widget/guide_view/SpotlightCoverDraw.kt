/*
 * Draw callback that fills the whole canvas with coverColor except the rectangle visibleRect. It
 * builds a full-canvas path, subtracts the rect path and clips to the result before drawing.
 */
package com.zb.sph.zaobaochina.ui.widget.guide_view

import android.graphics.RectF
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.toComposeRect

internal class SpotlightCoverDraw(
    private val visibleRect: RectF,
    private val coverColor: Color,
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        val full = Path().apply {
            // The current drawScope size is read on every call, so the cover follows size changes,
            // and new paths are built for each draw.
            addRect(Rect(0f, 0f, drawScope.size.width, drawScope.size.height))
        }
        val hole = Path().apply {
            // visibleRect is used as-is in canvas pixels, so it must use the same coordinate space
            // as this canvas.
            addRect(visibleRect.toComposeRect())
        }
        val overlay = Path.combine(PathOperation.Difference, full, hole)
        // Intersecting with the difference path keeps painting out of the hole and leaves it
        // clear.
        drawScope.clipPath(overlay, clipOp = ClipOp.Intersect) { drawRect(coverColor) }
    }

}
