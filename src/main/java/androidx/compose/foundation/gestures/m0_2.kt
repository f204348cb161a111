/*
 * Bundles a Float and two untyped captures into one Function1 whose argument type depends on the
 * selector. It is a Long for 0, an AnimationScope for 1, and a ContentDrawScope otherwise, and b
 * goes first in every branch.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.lazy.layout.LazyLayoutScrollScope
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import kotlin.jvm.internal.Ref

/** Shared lambda class; [a] selects which captured body runs. */
@Suppress("UNCHECKED_CAST")
class m0_2(
    val b: Float,
    val c: Any?,
    val d: Any?,
    val a: Int,
) : Function1<Any?, Any?> {
    /**
     * Always builds selector 0. It takes the state first and the Float second, then reorders them
     * into the primary field order.
     */
    constructor(
        c: UpdatableAnimationState,
        b: Float,
        d: Function1<*, *>,
    ) : this(b, c, d, 0)

    override fun invoke(value: Any?): Any? =
        when (a) {
            0 -> UpdatableAnimationState.b(c as UpdatableAnimationState, b, d as (Float) -> Unit, value as Long)
            // Here c must be a FloatRef. Any selector above 1 instead casts c and d to ImageBitmap
            // and ColorFilter.
            1 -> androidx.compose.foundation.lazy.layout.b(b, c as Ref.FloatRef, d as LazyLayoutScrollScope, value as AnimationScope<Float, AnimationVector1D>)
            else -> androidx.compose.foundation.text.a(b, c as ImageBitmap, d as ColorFilter, value as ContentDrawScope)
        }
}
