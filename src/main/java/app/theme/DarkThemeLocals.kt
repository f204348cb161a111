package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.compositionLocalOf

/**
 * Composables read false when no provider sets a value.
 */
val LocalUiUseDarkTheme: ProvidableCompositionLocal<Boolean> = compositionLocalOf { false }

/**
 * Holder of the dark-mode local, for callers that reach it through an object.
 */
object DarkThemeLocals {
    @get:JvmName("localUiUseDarkTheme")
    val localUiUseDarkTheme: ProvidableCompositionLocal<Boolean> get() = LocalUiUseDarkTheme

    @get:JvmName("LocalUiUseDarkTheme")
    val LocalUiUseDarkTheme: ProvidableCompositionLocal<Boolean> get() = app.theme.LocalUiUseDarkTheme

    @JvmStatic
    fun getLocalUiUseDarkTheme(): ProvidableCompositionLocal<Boolean> = app.theme.LocalUiUseDarkTheme

    /** Whether the calling composable is drawn in dark mode. */
    val current: Boolean
        @Composable @ReadOnlyComposable get() = app.theme.LocalUiUseDarkTheme.current
}
