package app.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/**
 * Composables read false when no provider sets a value.
 */
val LocalUiUseDarkTheme: ProvidableCompositionLocal<Boolean> = compositionLocalOf { false }
