/*
 * A draw callback that fills the whole area with backgroundColor, paints a full-height borderColor
 * column inset borderWidth pixels from each side, then draws the content on top.
 */
package com.zb.sph.zaobaochina.utils.view

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

class TabletBorderDrawer(
    val backgroundColor: Color,
    val borderColor: Color,
    val borderWidth: Float
) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        scope.drawRect(color = backgroundColor)
        // For example, a width of 1000 px with a borderWidth of 180 gives a column from x 180 to
        // 820.
        scope.drawRect(
            color = borderColor,
            topLeft = Offset(
                x = borderWidth,
                y = 0f
            ),
            size = Size(
                width = scope.size.width - borderWidth * 2f,
                height = scope.size.height
            )
        )
        scope.drawContent()
    }
}
