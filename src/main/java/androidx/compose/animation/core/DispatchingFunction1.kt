/*
 * Turns four captured values and a selector into a one-argument function. Branch 0 treats p1 as an
 * AnimationScope and forwards it with an Animatable, an AnimationState, a callback and a
 * BooleanRef. Every other branch treats p1 as a Long and forwards it with a MutableState, an
 * InfiniteTransition, a FloatRef and a CoroutineScope.
 */
package androidx.compose.animation.core

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * One-argument function that forwards to one of two captured animation lambdas, chosen by [branch].
 */
class DispatchingFunction1(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val branch: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (this.branch) {
            // p1 is the only value that changes per call. The same captured Ref instances are
            // passed to the callee on every call.
            0 -> {
                `Animatable$runAnimation$2`.g(
                    first as Animatable<Any, AnimationVector>,
                    second as AnimationState<Any, AnimationVector>,
                    third as (Any?) -> Any?,
                    fourth as Ref.BooleanRef,
                    p1 as AnimationScope<Any, AnimationVector>,
                )
            }
            else -> `InfiniteTransition$run$1$1`.g(
                first as MutableState<*>,
                second as InfiniteTransition,
                third as Ref.FloatRef,
                fourth as CoroutineScope,
                p1 as Long,
            )
        }
    }

}
