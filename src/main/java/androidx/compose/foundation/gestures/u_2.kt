/*
 * Bundles five untyped captures into one Function1. Selector 0 expects a Float argument, while the
 * other branch passes its argument on uncast.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.ui.geometry.Offset
import kotlin.jvm.internal.Ref

/** Shared lambda class; [a] selects which captured body runs. */
@Suppress("UNCHECKED_CAST")
class u_2(
    val b: Any?,
    val c: Any?,
    val d: Any?,
    val e: Any?,
    val f: Any?,
    val a: Int,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? =
        when (a) {
            // Here c must be an ObjectRef of Offset and f a BooleanRef. The other branch treats b
            // and f as one-argument functions and c as a no-argument one, so captures must match
            // the selector.
            0 -> `MouseWheelScrollingLogic$dispatchMouseWheelScroll$3`.g(b as MouseWheelScrollingLogic, c as Ref.ObjectRef<Offset>, d as Ref.FloatRef, e as ScrollingLogic, f as Ref.BooleanRef, value as Float)
            else -> AnchoredDraggableState.Companion.h(b as (Any?) -> Any?, c as () -> Any?, d as AnimationSpec<Float>, e as DecayAnimationSpec<Float>, f as (Any?) -> Any?, value)
        }
}
