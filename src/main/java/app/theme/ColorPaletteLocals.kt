package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.compositionLocalOf

/**
 * Composables read ThemeColors() when no provider supplies a palette.
 */
val LocalColorPallet: ProvidableCompositionLocal<ThemeColors> = compositionLocalOf { LightThemeColors }

/**
 * Holder of the palette local, for callers that reach it through an object.
 */
object ColorPaletteLocals {
    @get:JvmName("localColorPallet")
    val localColorPallet: ProvidableCompositionLocal<ThemeColors> get() = LocalColorPallet

    @get:JvmName("localColorPalette")
    val localColorPalette: ProvidableCompositionLocal<ThemeColors> get() = LocalColorPallet

    @JvmStatic
    fun getLocalColorPallet(): ProvidableCompositionLocal<ThemeColors> = LocalColorPallet

    /** The palette in effect at the calling composable. */
    val current: ThemeColors
        @Composable @ReadOnlyComposable get() = LocalColorPallet.current
}
