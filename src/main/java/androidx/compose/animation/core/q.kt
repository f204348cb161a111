@file:JvmName("q")

package androidx.compose.animation.core

// True when the segment runs from the given initial state to the given target state.
fun Transition.Segment<*>.a(
    initialState: Any?,
    targetState: Any?,
): Boolean = (initialState == this.initialState && targetState == this.targetState)

// Same check as [a].
fun Transition.Segment<*>.b(
    initialState: Any?,
    targetState: Any?,
): Boolean {
    // Delegates to [a], so the two always agree; states are compared with equals.
    return this.a(initialState, targetState)
}
