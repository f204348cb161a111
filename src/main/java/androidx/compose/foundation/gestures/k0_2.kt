/*
 * Bundles a mutable reference, a TransformScope and a Long into one Function1 shared by two
 * callbacks over AnimationScope of Offset.
 */
package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.geometry.Offset
import java.io.Serializable
import kotlin.jvm.internal.Ref

/** Shared lambda class; [a] selects which captured body runs. */
@Suppress("UNCHECKED_CAST")
class k0_2(
    val d: Serializable,
    val b: TransformScope,
    val c: Long,
    val a: Int,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? =
        when (a) {
            // Selector 0 needs d to be an ObjectRef, and every other selector treats it as a
            // LongRef. A mismatched pairing fails only at invoke.
            0 -> `TransformableStateKt$animateBy$4`.g(d as Ref.ObjectRef<Any?>, b, c, value as AnimationScope<Offset, AnimationVector2D>)
            else -> `TransformableStateKt$animatePanBy$3`.g(d as Ref.LongRef, b, c, value as AnimationScope<Offset, AnimationVector2D>)
        }
}
