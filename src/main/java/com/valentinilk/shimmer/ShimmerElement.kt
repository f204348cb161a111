/*
 * Connects a shimmer area and effect to Compose's modifier-node system. create builds the node
 * once, and update passes both current values to the reused node.
 */
package com.valentinilk.shimmer

import androidx.compose.ui.node.ModifierNodeElement

/**
 * Modifier element that creates the shimmer node and hands it the current area and effect on update.
 */
private class ShimmerElement(
    private val area: b_2,
    private val effect: f,
) : ModifierNodeElement<j>() {

    override fun create(): j {
        return j(
            area,
            effect,
        )
    }

    override fun update(node: j) {
        node.a(area)
        node.b(effect)
    }

    override fun hashCode(): Int {
        var result = area.hashCode()
        result = 31 * result + effect.hashCode()
        return result
    }

    /**
     * Compose compares the new element with the previous one using equals and hashCode to decide
     * whether to call update, so both cover exactly area and effect.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShimmerElement) return false

        if (area != other.area) return false
        if (effect != other.effect) return false

        return true
    }

    override fun toString(): String {
        return "ShimmerElement(area=$area, effect=$effect)"
    }
}
