/*
 * Wraps content in the app's theme locals, then hands a font-aware typography to AppThemeContent.
 */
package app.compose.preview

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import app.theme.LocalColorPallet
import app.theme.LocalUiUseDarkTheme
import app.theme.ThemeColors
import com.sg.selsadex.zb.theme.font.LocalDefaultFontFamily
import dimens.Dimens
import dimens.LocalDimens

/**
 * The app theme: provides the dark-mode flag, the palette of that mode, the sizes and the default
 * font family, and a MaterialTheme whose colours and text use them.
 */
@Composable
fun AppMaterialTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    fontFamily: FontFamily = FontFamily.Default,
    content: @Composable () -> Unit,
) {
    // The locals are provided outside AppThemeContent, so it and content read the palette, sizes
    // and font that match darkTheme.
    CompositionLocalProvider(
        LocalUiUseDarkTheme provides darkTheme,
        LocalColorPallet provides ThemeColors.rememberColorPalette(darkTheme),
        LocalDimens provides Dimens(),
        LocalDefaultFontFamily provides fontFamily,
    ) {
        // Starts from the Material defaults; only the three body styles get fontFamily, and all
        // other styles keep the default font.
        val base = Typography()
        val typography = Typography(
            bodyLarge = base.bodyLarge.merge(TextStyle(fontFamily = fontFamily)),
            bodyMedium = base.bodyMedium.merge(TextStyle(fontFamily = fontFamily)),
            bodySmall = base.bodySmall.merge(TextStyle(fontFamily = fontFamily)),
        )
        // darkTheme is passed on as well, so the content sees the same mode as
        // LocalUiUseDarkTheme.
        AppThemeContent(darkTheme = darkTheme, typography = typography, content = content)
    }
}
