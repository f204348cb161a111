package app.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/**
 * Composables read ThemeColors() when no provider supplies a palette.
 */
val LocalColorPallet: ProvidableCompositionLocal<ThemeColors> = compositionLocalOf { ThemeColors() }
