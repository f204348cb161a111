/*
 * Converts an animated float State into an IntOffset each time it is invoked, using the same whole
 * number for x and y and ignoring density.
 */
package com.zb.sph.zaobaochina.ui.widget.guide_view

import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

internal class AnimatedIntOffset(
    private val animateOffset: State<Float>,
) : (Density) -> IntOffset {

    override fun invoke(density: Density): IntOffset {
        // 同一偏移量同时用于 x 和 y
        val offsetY = (animateOffset.value).toInt()

        return IntOffset(x = offsetY, y = offsetY)
    }

}
