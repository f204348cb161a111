/*
 * One timer tick: cancels and clears the timer when cancelCondition is true, and otherwise runs
 * doNext.
 */
package com.sg.selsadex.core.ui.widget.compose

import java.util.Timer
import kotlin.jvm.internal.Ref

private suspend inline fun fixedRateTimerRun(
    cancelCondition: () -> Boolean,
    timer: Ref.ObjectRef<Timer?>,
    doNext: suspend () -> Unit,
) {
    if (cancelCondition()) {
        // The null check turns later ticks that also meet the cancel condition into no-ops after
        // the first cancel.
        timer.element?.let {
            it.cancel()
            timer.element = null
        }
    } else {
        doNext()
    }
}
