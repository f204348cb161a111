/*
 * Builds the top bar title from the display settings title resource, a font weight from t_2.a, the
 * title font size taken from the Dimens under localDimens, and a color chosen by useDarkTheme.
 * These are packed into a k0_2 and passed with the title to f1_2.b; topBarData is never read.
 */
package com.sg.selsadex.ui.mine.settings

import androidx.compose.foundation.layout.u_2
import androidx.compose.material3.f1_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.c2_2
import androidx.compose.ui.text.font.t_2
import androidx.compose.ui.text.k0_2

import com.bumptech.glide.e_2
import com.sg.selsadex.R
import com.sg.selsadex.ui.theme.Dimens
import com.sg.selsadex.ui.theme.localDimens

import kotlinx.coroutines.j0_2

internal class AppTopBarTitleSlot(
    private val useDarkTheme: Boolean,
) : Function3<u_2, Composer, Int, Unit> {
    override fun invoke(
        topBarData: u_2,
        composer: Composer,
        changed: Int,
    ) {
        // Nothing changed and the composer may skip this group
        if (((changed and 0x51) == 16) && (composer as ComposerImpl).b0()) {
            (composer as ComposerImpl).q0()
            // The test keeps bits 0x51 of changed and needs exactly 16, so changed 0x10 can return
            // here while 0x11 or 0x50 cannot.
            return
        }
        val title = j0_2.u(R.string.activity_display_settings_title, composer)
        val fontWeight = t_2.a()
        val dimensLocal: c2_2 = localDimens()
        val composerImpl = composer as ComposerImpl
        // The cast assumes composerImpl.y yields a Dimens for localDimens; any other value throws
        // ClassCastException.
        val fontSize = (composerImpl.y(dimensLocal) as Dimens).titleFontSize()
        val color = e_2.W(
            if (!useDarkTheme) R.color.text_color_primary else R.color.text_color_primary_night,
            composerImpl,
        )
        f1_2.b(
            title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            k0_2(color, fontSize, fontWeight, 0, 0L, 16777208),
            composerImpl, 0, 0, 65534,
        )
    }
}
