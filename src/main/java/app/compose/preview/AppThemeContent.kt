/*
 * Builds a Material 3 theme from the colour palette held in ColorPaletteLocals.localColorPallet
 * and wraps the caller's content in it. The darkTheme flag picks a dark or a light base scheme,
 * and five palette colours override that base. The caller supplies the typography, and the shapes
 * are taken from the theme already in effect.
 */
package app.compose.preview

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import app.theme.ColorPaletteLocals

@Composable
fun AppThemeContent(
    darkTheme: Boolean,
    typography: Typography,
    content: @Composable () -> Unit,
) {
    // MaterialTheme.shapes reads the shapes of the nearest enclosing MaterialTheme, so this
    // wrapper keeps the outer shapes instead of resetting them.
    val materialShapes = MaterialTheme.shapes
    // Both branches pass the same palette colours, so they differ only in roles left unset, such
    // as surface or error, which fall back to dark or light defaults.
    val colorScheme = if (darkTheme) {
        darkColorScheme(
            primary = ColorPaletteLocals.localColorPallet.current.primaryColor,
            onPrimary = ColorPaletteLocals.localColorPallet.current.onPrimaryColor,
            // other default colors to override
            secondary = ColorPaletteLocals.localColorPallet.current.secondaryColor,
            tertiary = ColorPaletteLocals.localColorPallet.current.tertiaryColor,
            background = ColorPaletteLocals.localColorPallet.current.backgroundColor,
        )
    } else {
        lightColorScheme(
            primary = ColorPaletteLocals.localColorPallet.current.primaryColor,
            onPrimary = ColorPaletteLocals.localColorPallet.current.onPrimaryColor,
            // other default colors to override
            secondary = ColorPaletteLocals.localColorPallet.current.secondaryColor,
            tertiary = ColorPaletteLocals.localColorPallet.current.tertiaryColor,
            background = ColorPaletteLocals.localColorPallet.current.backgroundColor,
        )
    }

    MaterialTheme(
        colorScheme = colorScheme,
        shapes = materialShapes,
        typography = typography,
        content = content,
    )
}
