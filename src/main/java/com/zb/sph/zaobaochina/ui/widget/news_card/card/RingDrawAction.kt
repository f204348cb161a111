/*
 * Draw action that paints a ring as two circles centred in the draw area: an outer filled circle,
 * then a smaller circle in the background colour.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

class RingDrawAction(
    private val bigCircleColor: Long,
    private val bigRadiusPixel: Float,
    private val backgroundColor: Long,
    private val innerRadiusPixel: Float,
) :
    Function1<DrawScope, Unit> {

    override fun invoke(drawScope: DrawScope) {
        // 颜色以 Color 的打包值保存
        with(drawScope) {
            drawCircle(
                color = Color(bigCircleColor.toULong()),
                radius = bigRadiusPixel,
            )
            // This circle is drawn second so it covers the middle of the outer one. Radii of 10f
            // and 7f leave a 3-pixel ring.
            drawCircle(
                color = Color(backgroundColor.toULong()),
                radius = innerRadiusPixel
            )
        }
    }
}
