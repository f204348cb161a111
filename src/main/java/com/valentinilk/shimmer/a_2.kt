/*
 * Pairs a shimmer theme and effect with the latest bounds, which are published through a state
 * flow so that collectors always read the newest rectangle.
 */
package com.valentinilk.shimmer

import androidx.compose.ui.geometry.Rect
import kotlinx.coroutines.flow.MutableStateFlow

internal class a_2(
    val theme: k,
    val effect: f,
    bounds: Rect,
) {

    /**
     * Updated through d, and a StateFlow drops a value equal to the current one, so setting the
     * same Rect again emits nothing.
     */
    val boundsFlow = MutableStateFlow(bounds)

    fun d(bounds: Rect) {
        boundsFlow.value = bounds
    }

    /**
     * Bounds are not compared, so instances that differ only in bounds are equal and share a hash
     * code.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as a_2

        if (theme != other.theme) return false

        if (effect != other.effect) return false

        return true
    }

    override fun hashCode(): Int {
        var result = theme.hashCode()
        result = 31 * result + effect.hashCode()
        return result
    }
}
