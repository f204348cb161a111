/*
 * Adapts a no-argument action to a one-argument callback. The argument is cast to the Boolean or
 * Offset its kind expects, then dropped, and the action runs. Kinds 8 and 9 run the action only
 * for true. The else kind returns the action's result; the others return Unit.
 */
package com.sg.selsadex.zb.audio_player.ui.dialog

import androidx.compose.ui.geometry.Offset

class UnitCallbackAdapter(
    val kind: Int,
    val action: (() -> Any?)?,
) : Function1<Any, Any?> {

    override fun invoke(p1: Any): Any? {
        when (kind) {
            // action!! throws NullPointerException when no action is set; only kind 4 tolerates a
            // null action.
            0 -> { p1 as Boolean; action!!() }
            1 -> { p1 as Offset; action!!() }
            2 -> { p1 as Boolean; action!!() }
            3 -> { p1 as Offset; action!!() }
            4 -> { p1 as Offset; action?.invoke() }
            5 -> { p1 as Offset; action!!() }
            6 -> { p1 as Offset; action!!() }
            7 -> { p1 as Boolean; action!!() }
            8 -> { if (p1 as Boolean) action!!() }
            9 -> {
                if (p1 as Boolean) action!!()
            }
            else -> {
                return action!!()
            }
        }
        return Unit
    }
}
