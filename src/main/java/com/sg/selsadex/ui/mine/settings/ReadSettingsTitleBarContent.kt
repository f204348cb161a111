/*
 * Draws the read settings title in the same way as the display settings bar, using a different
 * string resource. The colour resource, the t_2.a weight and the theme font size form the i0_2
 * style given to f1_2.b.
 */
package com.sg.selsadex.ui.mine.settings

import androidx.compose.foundation.layout.u_2
import androidx.compose.material3.f1_2
import androidx.compose.runtime.c2_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2
import androidx.compose.ui.text.font.t_2
import androidx.compose.ui.text.i0_2

import com.sg.selsadex.R

internal object ReadSettingsTitleBarContent : Function3<u_2, j_2, Int, Unit> {
    override fun invoke(
        tb: u_2,
        composer: j_2,
        changed: Int
    ) {
        // Example: changed = 16 masked by 0x51 stays 16, so q0 runs if b0 agrees, while changed =
        // 81 stays 81 and the title is redrawn.
        if ((changed and 0x51) == 16 && (composer as n_2).b0()) {
            composer.q0()
        } else {
            val title = com.bumptech.glide.e_2.I(R.string.activity_read_settings_title, composer)
            val fontWeight = t_2.a()
            val themeLocal: c2_2 = com.sg.selsadex.ui.theme.c_2.a()
            val composerImpl = composer as n_2
            // The theme local's current value is cast to b_2, and this throws if it is another
            // type.
            val fontSize = (composerImpl.y(themeLocal) as com.sg.selsadex.ui.theme.b_2).A()
            val color = com.bumptech.glide.f_2.P(R.color.text_color_primary, composerImpl)
            f1_2.b(
                title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                i0_2(color, fontSize, fontWeight, 0, 0L, 16777208), composerImpl, 0, 0, 65534
            )
        }
    }
}
