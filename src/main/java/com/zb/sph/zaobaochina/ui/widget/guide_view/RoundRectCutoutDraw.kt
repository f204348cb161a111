/*
 * Paints a colour over the whole draw area except a rounded rectangle, leaving a hole through
 * which the content below shows. It implements Function1<DrawScope, Unit>, so an instance can be
 * passed wherever a DrawScope lambda is expected. invoke builds a full-area path, subtracts the
 * rounded rect from it, and fills only what remains.
 */
package com.zb.sph.zaobaochina.ui.widget.guide_view

import android.graphics.RectF
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.toComposeRect

/**
 * rect must use the same pixel coordinates as the DrawScope it is drawn into; cornerRadius is
 * applied as both the x and y radius.
 */
class RoundRectCutoutDraw(
    val rect: RectF, // Android 原生矩形
    val cornerRadius: Float,
    val color: Color,
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        val guideCoverColor = this.color
        // 获取透明背景，全屏背景
        val fullScreenRect = Path().apply {
            addRect(
                rect = Rect(
                    left = 0f,
                    top = 0f,
                    right = drawScope.size.width,
                    bottom = drawScope.size.height
                )
            )
        }
        // 获取中间透明圆角矩形
        val roundRectPath = Path().apply {
            addRoundRect(
                roundRect = RoundRect(
                    rect = rect.toComposeRect(),
                    cornerRadius = CornerRadius(cornerRadius),
                )
            )
        }
        // 获取使用圆角矩形抠出当前全屏背景，得到全屏的背景路径
        val pathDifference = Path.combine(
            operation = PathOperation.Difference,
            path1 = fullScreenRect,
            path2 = roundRectPath
        )
        // 裁剪 Canvas，只在圆角矩形外部绘制颜色，实现挖空效果
        drawScope.clipPath(pathDifference, ClipOp.Intersect) {
            // Example: on a 1080 × 1920 area with rect (100, 200, 500, 400), every pixel outside
            // that rectangle is painted. If rect lies wholly outside the area, the difference is
            // the full area and everything is covered.
            drawRect(color = guideCoverColor)
        }
    }
}
