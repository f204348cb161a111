/*
 * Calls b_2.p with all seven leading arguments null and a final 127, as one shared stateless
 * object.
 */
package com.sg.selsadex.ui.mine.faq

import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2

import kotlin.Unit
import kotlin.jvm.functions.Function2

internal object FaqFeedbackContentLambda : Function2<j_2, Int, Unit> {
    override fun invoke(
        composer: j_2,
        changed: Int,
    ) {
        // b_2.p is skipped only when changed and 11 equal 2 and b0 returns true; then q0 runs
        // instead.
        if (!((changed and 11) == 2) || !(composer as n_2).b0()) {
            b_2.p(null, null, null, null, null, null, null, composer, 0, 127)
        } else {
            (composer as n_2).q0()
        }
    }
}
