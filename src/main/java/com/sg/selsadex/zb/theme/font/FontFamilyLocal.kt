/*
 * Composition local for an optional default font family, null unless provided.
 */
package com.sg.selsadex.zb.theme.font

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.text.font.FontFamily

val LocalDefaultFontFamily = compositionLocalOf<FontFamily?>{ null }
