package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

/**
 * The app's semantic colours, one set per UI mode (see LightThemeColors and DarkThemeColors).
 * The default values are the light set.
 */
@Immutable
data class ThemeColors(
    val isDark: Boolean = false,
    val primaryColor: Color = ColorTokens.red400,
    val onPrimaryColor: Color = ColorTokens.greyWhite,
    val secondaryColor: Color = ColorTokens.blue500,
    val tertiaryColor: Color = ColorTokens.yellow500,
    val background: Color = ColorTokens.greyWhite,
    val pageBackground: Color = ColorTokens.grey100,
    val cardBackground: Color = ColorTokens.greyWhite,
    val dialogBackground: Color = ColorTokens.greyWhite,
    val tabBackground: Color = ColorTokens.greyWhite,
    val textPrimary: Color = ColorTokens.grey900,
    val textSecondary: Color = ColorTokens.grey400,
    val textHint: Color = ColorTokens.grey300,
    val linkColor: Color = ColorTokens.blue500,
    val divider: Color = ColorTokens.grey150,
    val placeholder: Color = ColorTokens.grey150,
    val readTitleColor: Color = ColorTokens.grey300,
    val labelColor: Color = ColorTokens.red400,
    val borderNormal: Color = ColorTokens.grey200,
    val borderFocused: Color = ColorTokens.red400,
    val shimmerColor: Color = ColorTokens.grey150,
    val iconTint: Color = ColorTokens.grey900,
) {
    val backgroundColor: Color get() = background
    val textColor: Color get() = textPrimary
    val titleColor: Color get() = textPrimary
    val dividerColor: Color get() = divider

    companion object {
        /** The palette for the given mode, kept across recompositions while the mode stays. */
        @Composable
        fun rememberColorPalette(isDark: Boolean): ThemeColors = remember(isDark) { themeColorsOf(isDark) }
    }
}

val LightThemeColors = ThemeColors()

val DarkThemeColors = ThemeColors(
    isDark = true,
    primaryColor = ColorTokens.red500,
    onPrimaryColor = ColorTokens.greyWhite,
    secondaryColor = ColorTokens.blue300,
    tertiaryColor = ColorTokens.yellow700,
    background = ColorTokens.grey900,
    pageBackground = ColorTokens.greyBlack,
    cardBackground = ColorTokens.grey800,
    dialogBackground = ColorTokens.grey800,
    tabBackground = ColorTokens.grey900,
    textPrimary = ColorTokens.grey150,
    textSecondary = ColorTokens.grey300,
    textHint = ColorTokens.grey500,
    linkColor = ColorTokens.blue300,
    divider = ColorTokens.grey700,
    placeholder = ColorTokens.grey700,
    readTitleColor = ColorTokens.grey500,
    labelColor = ColorTokens.red350,
    borderNormal = ColorTokens.grey600,
    borderFocused = ColorTokens.red350,
    shimmerColor = ColorTokens.grey700,
    iconTint = ColorTokens.grey150,
)

/** The palette the callers name ColorPalette is this set of theme colours. */
typealias ColorPalette = ThemeColors

/** The colour set for the given UI mode. */
fun themeColorsOf(darkTheme: Boolean): ThemeColors = if (darkTheme) DarkThemeColors else LightThemeColors
