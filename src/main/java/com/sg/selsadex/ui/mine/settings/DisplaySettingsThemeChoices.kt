/*
 * Supplies the three fixed theme option labels to c_2.e along with the composer, unless the skip
 * test lets the composer skip.
 */
package com.sg.selsadex.ui.mine.settings

import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2

internal object DisplaySettingsThemeChoices : Function2<j_2, Int, Unit> {
    override fun invoke(
        composer: j_2,
        changed: Int
    ) {
        // The mask 0xB keeps bits 0, 1 and 3, so skipping is possible only when that result is 2:
        // changed = 2 can skip, while changed = 0 or 3 always draws.
        if ((changed and 0xB) == 0x2 && (composer as n_2).b0()) {
            composer.q0()
        } else {
            c_2.e(
                0,
                arrayOf("跟随系统", "浅色模式", "深色模式"),
                null,
                null,
                composer,
                0x40,
                0xD
            )
        }
    }
}
