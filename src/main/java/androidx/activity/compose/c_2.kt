/*
 * Holds a selector a, one captured value b and one captured function c. On invoke it casts both to
 * the types that branch a requires and forwards them, and any selector other than 0 or 1 takes the
 * last branch.
 */
package androidx.activity.compose

import androidx.activity.BackEventCompat
import kotlin.Function
import kotlin.coroutines.Continuation
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

// Dispatches to one of several no-argument lambda bodies, selected by [a].
class c_2(
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val c: Function<*>
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (a) {
            0 -> BackHandlerKt.f(
                b as ComposeBackHandler,
                c as Function0<Unit>
            )

            // c is cast to a two-argument function that takes a nullable back event and a
            // Continuation.
            1 -> PredictiveBackHandlerKt.a(
                b as ComposePredictiveBackHandler,
                c as Function2<BackEventCompat?, Continuation<Unit?>?, Any?>
            )

            else -> {
                ReportDrawnComposition.b(
                    b as Ref.BooleanRef,
                    c as Function0<Unit>
                )
            }
        }
    }
}
