/*
 * Wraps a content function and calls it with changed = 0, unless the skip test lets the composer
 * call q0 instead.
 */
package com.sg.selsadex.ui.theme

import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2

internal class SphAppThemeContent(
    private val content: Function2<j_2, Int, Unit>,
) : Function2<j_2, Int, Unit> {

    override fun invoke(
        composer: j_2,
        changed: Int
    ) {
        // The mask 0xB must yield exactly 2, as with changed = 2, and b0 must also return true
        // before q0 replaces the content call.
        if ((changed and 0xB) == 0x2 && (composer as n_2).b0()) {
            composer.q0()
        } else {
            content(composer, 0)
        }
    }
}
