/*
 * Bundles a FloatRef, a TransformScope and a Long into one Function1 shared by two callbacks over
 * AnimationScope of Float.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import kotlin.jvm.internal.Ref

/** Shared lambda class; [a] selects which captured body runs. */
@Suppress("UNCHECKED_CAST")
class l0_2(
    val b: Ref.FloatRef,
    val c: TransformScope,
    val d: Long,
    val a: Int,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? =
        when (a) {
            // Both branches get the same captures uncast: 0 picks the first body, and any other
            // value picks the second.
            0 -> `TransformableStateKt$animateRotateBy$3`.g(b, c, d, value as AnimationScope<Float, AnimationVector1D>)
            else -> `TransformableStateKt$animateZoomBy$4`.g(b, c, d, value as AnimationScope<Float, AnimationVector1D>)
        }
}
