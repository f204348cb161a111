/*
 * Draws the activity_faq_feedback_title string through f1_2.b. Its text style is built from the
 * text_color_primary color, a font weight and a color read from the theme local. Every argument
 * before that style is null, zero or false.
 */
package com.sg.selsadex.ui.mine.faq

import androidx.compose.foundation.layout.u_2
import androidx.compose.material3.f1_2
import androidx.compose.runtime.c2_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2
import androidx.compose.ui.text.font.t_2
import androidx.compose.ui.text.i0_2

import com.sg.selsadex.R

import kotlin.Unit
import kotlin.jvm.functions.Function3

internal object FaqFeedbackTitleBarLambda : Function3<u_2, j_2, Int, Unit> {
    override fun invoke(
        titleBarScope: u_2,
        composer: j_2,
        changed: Int,
    ) {
        // changed = 16 gives 16 and leaves the choice to b0; changed = 80 gives 80 and always
        // draws the title.
        if (!((changed and 81) == 16) || !(composer as n_2).b0()) {
            val title = com.bumptech.glide.e_2.I(R.string.activity_faq_feedback_title, composer)
            val fontWeight = t_2.a()
            val themeLocal: c2_2 = com.sg.selsadex.ui.theme.c_2.a()
            val composerImpl = composer as n_2
            // The value that y reads must be a theme b_2, or the cast throws ClassCastException;
            // its A() goes into i0_2 next to the text color.
            val themeColor = (composerImpl.y(themeLocal) as com.sg.selsadex.ui.theme.b_2).A()
            val textColor = com.bumptech.glide.f_2.P(R.color.text_color_primary, composerImpl)
            f1_2.b(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, i0_2(textColor, themeColor, fontWeight, 0, 0L, 0xFFFFF8), composerImpl, 0, 0, 65534)
        } else {
            (composer as n_2).q0()
        }
    }
}
