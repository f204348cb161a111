/*
 * Bundles one float and four other values with a branch index, so that a single Function1 class
 * can serve three different calls. Each constructor fixes a to 0, 1 or 2 and stores its arguments
 * into b through f in its own order. invoke later reads a to decide how to cast those fields and
 * what to run with p1. Branches 0 and 1 forward to other functions, while branch 2 updates pointer
 * state inline.
 */
package androidx.compose.animation.core

import androidx.compose.foundation.border.BorderLogic
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope

import com.zb.sph.zaobaochina.ui.widget.isWithinRadius

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

// Dispatches to one of three lambda bodies, chosen by [a], with a captured float and four captured values.
class m_2 : Function1<Any?, Any?> {
    /**
     * Set only by the constructors, so it is always 0, 1 or 2 and never changes afterwards.
     */
    @JvmField val a: Int
    @JvmField val b: Float
    @JvmField val c: Any?
    @JvmField val d: Any?
    @JvmField val e: Any?
    @JvmField val f: Any?

    constructor(
        timeSinceStart: Ref.ObjectRef<*>?,
        velocity: Float,
        animation: Animation<Any?, AnimationVector>?,
        playtime: AnimationState<Any?, AnimationVector>?,
        startTime: Function1<Any?, Unit>?,
    ) {
        this.a = 0
        this.c = timeSinceStart
        // The float goes to b even though it is the second parameter, so field order does not
        // follow parameter order.
        this.b = velocity
        this.d = animation
        this.e = playtime
        this.f = startTime
    }

    constructor(
        roundRect: Rect?,
        roundRectOutline: Outline.Generic?,
        brush: Brush?,
        strokeWidthPx: Float,
        borderPath: Path?,
    ) {
        this.a = 1
        this.c = roundRect
        this.d = roundRectOutline
        this.e = brush
        this.b = strokeWidthPx
        this.f = borderPath
    }

    constructor(
        tolerance: Float,
        longPressTarget: MutableState<Offset?>?,
        canLongPress: MutableState<Boolean>?,
        longPressToggleDelay: MutableIntState?,
        expandingMenuTrigger: MutableState<Int>?,
    ) {
        this.a = 2
        this.b = tolerance
        this.c = longPressTarget
        this.d = canLongPress
        this.e = longPressToggleDelay
        this.f = expandingMenuTrigger
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? =
        when (a) {
            // p1 is cast to non-null Long, so a null or a boxed value of another type throws
            // before SuspendAnimationKt.a runs.
            0 -> SuspendAnimationKt.a(
                c as Ref.ObjectRef<*>?,
                b,
                d as Animation<Any?, AnimationVector>?,
                e as AnimationState<Any?, AnimationVector>?,
                f as Function1<Any?, Unit>?,
                p1 as Long,
            )
            1 -> BorderLogic.c(
                c as Rect?,
                d as Outline.Generic?,
                e as Brush?,
                b,
                f as Path?,
                p1 as DrawScope?,
            )
            else -> {
                // These casts are non-null, so a null state object throws here even when the check
                // below would have returned early.
                val longPressTarget = c as MutableState<Offset?>
                val canLongPress = d as MutableState<Boolean>
                val longPressToggleDelay = e as MutableIntState
                val expandingMenuTrigger = f as MutableState<Int>
                val offset = p1 as Offset
                // With no recorded start position there is nothing to measure against, so the call
                // does nothing and returns Unit.
                if (longPressTarget.value == null) {
                    Unit
                } else {
                    val start = longPressTarget.value!!
                    // This is recomputed on every call, so canLongPress goes back to false once
                    // isWithinRadius rejects a later offset against the same start and tolerance
                    // b.
                    canLongPress.value = isWithinRadius(offset, start, b)
                    // Only while the pointer stays close to where it started.
                    if (canLongPress.value) {
                        expandingMenuTrigger.value = longPressToggleDelay.intValue
                    }
                    Unit
                }
            }
        }
}
