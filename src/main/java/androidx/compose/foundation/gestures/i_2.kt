/*
 * Packs up to four captured values and a selector into one Function1, so several one-argument
 * callbacks can share a class. Invoke casts the captures to the types the chosen body expects and
 * forwards them along with the call's argument.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.r1_2

/** Shared lambda class; [a] selects which captured body runs. */
@Suppress("UNCHECKED_CAST")
class i_2(
    val b: Any?,
    val c: Any?,
    val d: Any?,
    val e: Any?,
    val a: Int,
) : Function1<Any?, Any?> {
    /**
     * Always builds selector 2. It lists e before d, but each value still lands in the field of
     * its own name.
     */
    constructor(
        b: Ref.FloatRef,
        c: MouseWheelScrollingLogic,
        e: NestedScrollScope,
        d: Function1<*, *>,
    ) : this(b, c, d, e, 2)

    /**
     * A wrong capture or argument type throws ClassCastException only here, not at construction.
     */
    override fun invoke(value: Any?): Any? =
        when (a) {
            0 -> `ContentInViewNode$launchAnimation$2$1`.h(b as ContentInViewNode, c as UpdatableAnimationState, d as r1_2, e as NestedScrollScope, value as Float)
            // Here d is a second FloatRef, so the same field carries a different type for each
            // selector.
            1 -> `DefaultFlingBehavior$performFling$2`.g(b as Ref.FloatRef, c as ScrollScope, d as Ref.FloatRef, e as DefaultFlingBehavior, value as AnimationScope<Float, AnimationVector1D>)
            else -> MouseWheelScrollingLogic.a(b as Ref.FloatRef, c as MouseWheelScrollingLogic, e as NestedScrollScope, d as (Float) -> Unit, value as AnimationScope<Float, AnimationVector1D>)
        }
}
