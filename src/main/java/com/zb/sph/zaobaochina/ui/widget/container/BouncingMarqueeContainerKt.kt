/*
 * Lays out its content at natural width and, when that is wider than the container, slides it left
 * and back by the overflow in an endless linear loop. Measurement writes both widths into
 * remembered state, which keys the launched effect; the effect drives the offset, and each child's
 * graphics layer reads it.
 */
package com.zb.sph.zaobaochina.ui.widget.container

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Constraints
import kotlinx.coroutines.isActive
import kotlin.math.max

@Composable
fun BouncingMarqueeContainer(
    modifier: Modifier,
    durationMillis: Int = 16000,
    content: @Composable () -> Unit
) {
    val offsetPx = remember { Animatable(0f) }
    var contentWidth by remember { mutableIntStateOf(0) }
    var containerWidth by remember { mutableIntStateOf(0) }

    LaunchedEffect(contentWidth, containerWidth, durationMillis) {
        // Clamped at zero; for content 500 px in a 300 px container the content travels 200 px
        // each way.
        val overflow = (contentWidth - containerWidth).coerceAtLeast(0)
        if (overflow <= 0) {
            // 不溢出：不滚动，也不循环
            offsetPx.snapTo(0f)
            return@LaunchedEffect
        }

        // 往返：0 -> overflow -> 0（对称动画）
        while (isActive) {
            // Each leg takes half the duration, so the default 16000 ms gives 8000 ms out and 8000
            // ms back; the loop ends when a key change cancels the effect.
            offsetPx.animateTo(
                overflow.toFloat(),
                animationSpec = tween(durationMillis / 2, easing = LinearEasing)
            )
            offsetPx.animateTo(
                0f,
                animationSpec = tween(durationMillis / 2, easing = LinearEasing)
            )
        }
    }

    SubcomposeLayout(modifier) { constraints ->
        // 1) 先测量文本内容自然宽度（不限制宽度）
        val contentPlaceables = subcompose("content", content)
            .map { it.measure(Constraints()) }
        val measuredContentWidth = contentPlaceables.sumOf { it.width }

        // 2) 更新宽度（用于动画）
        containerWidth = constraints.maxWidth
        contentWidth = measuredContentWidth

        // 3) 输出尺寸：宽占满容器最大宽度，高度取内容高度
        val maxHeight = contentPlaceables.maxOfOrNull { it.height } ?: 0
        val layoutWidth = if (constraints.hasBoundedWidth) constraints.maxWidth
        else max(measuredContentWidth, 0)
        val layoutHeight = maxHeight

        layout(layoutWidth, layoutHeight) {
            var acc = 0
            contentPlaceables.forEach { p ->
                // 按动画偏移量平移内容
                p.placeRelativeWithLayer(x = acc, y = 0) {
                    // Reading the offset inside the layer block updates only the layer on each
                    // frame, not the measurement.
                    translationX = -offsetPx.value
                }
                acc += p.width
            }
        }
    }
}
