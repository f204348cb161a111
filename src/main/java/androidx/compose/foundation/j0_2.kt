/*
 * Wraps two-argument calls as a one-argument function. The single captured value b becomes the
 * first argument, the invocation argument p1 becomes the second, and the index a selects which
 * call runs.
 */
package androidx.compose.foundation

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.TraversableNode

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

// Dispatches to one of several lambda bodies, chosen by [a], with one captured value.
class j0_2(
    @JvmField val b: Any?,
    @JvmField val a: Int,
) : Function1<Any?, Any?> {
    /**
     * Nullable casts let null through, but a value of the wrong class throws ClassCastException.
     * Any a outside 0 through 5 calls ScrollState.e, where p1 must be a boxed Float or null.
     */
    override fun invoke(p1: Any?): Any? =
        when (a) {
            0 -> MarqueeModifierNode.b(
                b as ContentDrawScope?,
                p1 as DrawScope?,
            )
            1 -> MarqueeModifierNode.a(
                b as Placeable?,
                p1 as Placeable.PlacementScope?,
            )
            2 -> BasicTooltipKt.a(
                b as BasicTooltipState?,
                p1 as DisposableEffectScope?,
            )
            3 -> BorderModifierNode.b(
                b as BorderModifierNode?,
                p1 as CacheDrawScope?,
            )
            4 -> ClickableKt.b(
                b as Ref.BooleanRef?,
                p1 as TraversableNode?,
            )
            // The Function1 type arguments are erased, so the cast checks only the Function1
            // interface.
            5 -> GestureNodeKt.a(
                b as Function1<TraversableNode, Unit>?,
                p1 as TraversableNode?,
            )
            else -> ScrollState.e(
                b as ScrollState?,
                p1 as Float?,
            )
        }
}
