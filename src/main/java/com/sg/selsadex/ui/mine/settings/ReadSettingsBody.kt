/*
 * Supplies the read settings body by calling c_2.g with an empty string, zero and nulls, unless
 * the composer's skip test passes.
 */
package com.sg.selsadex.ui.mine.settings

import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2

internal object ReadSettingsBody : Function2<j_2, Int, Unit> {
    override fun invoke(
        composer: j_2,
        changed: Int
    ) {
        // With the 0xB mask, changed = 2 gives 2, so skipping is possible, while changed = 0 gives
        // 0 and the body is always built.
        if ((changed and 0xB) == 0x2 && (composer as n_2).b0()) {
            composer.q0()
        } else {
            c_2.g(
                "",
                0,
                null,
                null,
                null,
                null,
                composer,
                0x6,
                0x3E
            )
        }
    }
}
