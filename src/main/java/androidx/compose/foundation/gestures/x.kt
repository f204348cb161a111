/*
 * Bundles a Serializable reference, a second capture and a selector into one Function2 taking a
 * value and a velocity. Selector 0 and values above 2 take Float pairs, while 1 and 2 take Offset
 * pairs.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.geometry.Offset
import java.io.Serializable
import kotlin.jvm.internal.Ref

/** Shared animation callback; [a] selects which captured body runs. */
class x(
    val b: Serializable,
    val c: Any?,
    val a: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * Always builds selector 3, storing the scope in c as the last branch expects.
     */
    constructor(
        c: AnchoredDragScope,
        b: Ref.FloatRef,
    ) : this(b, c, 3)

    override fun invoke(
        value: Any?,
        velocity: Any?,
    ): Any? =
        when (a) {
            0 -> `ScrollExtensionsKt$animateScrollBy$2`.g(b as Ref.FloatRef, c as ScrollScope, value as Float, velocity as Float)
            // Selectors 1 and 2 both need b as a LongRef but differ in the scope type in c.
            1 -> `ScrollExtensionsKt$animateScrollBy$4`.g(b as Ref.LongRef, c as Scroll2DScope, value as Offset, velocity as Offset)
            2 -> `Scrollable2DKt$semanticsScrollBy$2`.g(b as Ref.LongRef, c as NestedScrollScope, value as Offset, velocity as Offset)
            else -> f(c as AnchoredDragScope, b as Ref.FloatRef, value as Float, velocity as Float)
        }
}
