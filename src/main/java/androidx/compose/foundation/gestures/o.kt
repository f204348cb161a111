/*
 * Wraps one FloatRef and a selector as a two-argument drag callback.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.jvm.internal.Ref

/** Shared drag callback; [a] selects the horizontal or vertical body. */
class o(
    val b: Ref.FloatRef,
    val a: Int,
) : Function2<PointerInputChange, Float, Any?> {
    override fun invoke(
        change: PointerInputChange,
        dragAmount: Float,
    ): Any? =
        when (a) {
            // The change and drag amount pass through unchanged. Selector 0 picks the first body,
            // and any other value picks the second.
            0 -> `DragGestureDetectorKt$detectHorizontalDragGestures$5`.g(b, change, dragAmount)
            else -> `DragGestureDetectorKt$detectVerticalDragGestures$5`.g(b, change, dragAmount)
        }
}
