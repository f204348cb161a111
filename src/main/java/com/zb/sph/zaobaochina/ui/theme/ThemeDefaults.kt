/*
 * Holds the app-wide font family and ripple style that the theme supplies to composables.
 */
package com.zb.sph.zaobaochina.ui.theme

import androidx.compose.material3.RippleConfiguration
import androidx.compose.material3.RippleDefaults
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import com.zb.sph.zaobaochina.R

object ThemeDefaults {
    /**
     * Maps the normal, medium and bold weights to three bundled raw font files.
     */
    val defaultFontFamily = FontFamily(
        Font(R.raw.sc_regular, FontWeight.Normal),
        Font(R.raw.sc_medium, FontWeight.Medium),
        Font(R.raw.sc_bold, FontWeight.Bold),
    )

    /**
     * A light gray ripple with the standard Material alpha values.
     */
    val defaultRipple = RippleConfiguration(
        color = Color.LightGray,
        rippleAlpha = RippleDefaults.RippleAlpha,
    )
}
