/*
 * Returns a fixed vertical offset for any Density, truncating the float toward zero and ignoring
 * density.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

class DiffOffsetYLambda(
    private val diffOffsetY: Float,
) : (Density) -> IntOffset {

    override fun invoke(density: Density): IntOffset {
        return IntOffset(0, diffOffsetY.toInt())
    }
}
