/*
 * A stateless singleton for drawBehind. It draws the same bottom-edge divider as drawDivider: a
 * half-alpha light gray line spanning the full width at y equal to the height.
 */
package com.zb.sph.zaobaochina.ui.page.mine.other

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

object DividerDrawLambda : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val color = Color.LightGray.copy(alpha = 0.5f)
        val y = scope.size.height
        scope.drawLine(
            color = color,
            start = Offset(0f, y),
            end = Offset(scope.size.width, y),
        )
    }
}
