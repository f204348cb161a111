/*
 * Subtracts three horizontal spaces from a measured size kept in shared Compose state and keeps
 * the height; it returns null until a size has been stored.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

class ContentSizeCalculator(
    private val leadingSpace: Float,
    private val trailingSpace: Float,
    private val extraSpace: Float,
    private val widthState: MutableState<IntSize?>
) : () -> IntSize? {
    override operator fun invoke(): IntSize? {
        if (widthState.value == null) {
            return null
        }
        // For example, a width of 400 minus 16, 16 and 8 gives 360. The Float result is cut toward
        // zero, and a space wider than the width gives a negative width.
        val maxWidth =
            (widthState.value!!.width - leadingSpace - trailingSpace - extraSpace).toInt()
        return IntSize(maxWidth, widthState.value!!.height)
    }
}
