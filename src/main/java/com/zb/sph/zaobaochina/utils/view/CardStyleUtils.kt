package com.zb.sph.zaobaochina.utils.view

import android.graphics.Color.parseColor
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import app.theme.ColorPaletteLocals
import app.theme.DarkThemeLocals
import colors.RgbColorParser
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.zb.sph.zaobaochina.data.news.list.CardStyleInfo

// Uses the card's light/dark background color when both are given and parseable,
// otherwise the palette's default card background.
@Composable
fun Modifier.cardStyle(
    cardStyle: CardStyleInfo?,
): Modifier {
    val materialKolor = ColorPaletteLocals.getLocalColorPallet().current
    val isDark = DarkThemeLocals.getLocalUiUseDarkTheme().current
    val background = cardStyle?.backgroundColor?.let {
        val light = it.light
        val dark = it.dark
        // Both variants are needed; if either is missing the palette default is used, even in the
        // mode whose color is present.
        if (light == null || dark == null) return@let null
        val param = if (isDark) dark else light
        try {
            if (param.startsWith("#")) {
                // parseColor throws on malformed hex, and the catch below turns that into the
                // palette fallback.
                Color(parseColor(param))
            } else if (param.startsWith("rgb")) {
                RgbColorParser.parse(param)?.let {
                    Color(
                        color = it.toInt()
                    )
                }
            } else {
                // Strings that are neither "#" hex nor "rgb" fall back to the palette color.
                null
            }
        } catch (e: Exception) {
            null
        }
    } ?: materialKolor.cardBackground()
    return background(
        color = background,
    )
}

@Composable
fun rememberImagePlaceholderPainter(
    @DrawableRes light: Int,
    @DrawableRes dark: Int,
): Painter {
    val isDark = DarkThemeLocals.getLocalUiUseDarkTheme().current
    val resId = if (isDark) dark else light
    return painterResource(resId)
}

fun mapTypographyScale(
    origin: TypographyScaleType,
): TypographyScaleType = when (origin) {
    TypographyScaleType.Small -> TypographyScaleType.Small
    TypographyScaleType.Standard -> TypographyScaleType.Standard
    TypographyScaleType.Medium -> TypographyScaleType.Medium
    TypographyScaleType.Large -> TypographyScaleType.Large
    // XLarge and ExtraLarge are capped at Large.
    TypographyScaleType.XLarge -> TypographyScaleType.Large
    TypographyScaleType.ExtraLarge -> TypographyScaleType.Large
}

fun mapTypographyScaleCompact(
    origin: TypographyScaleType,
): TypographyScaleType = when (origin) {
    // The compact mapping also raises Small to Standard, so only Standard through Large come out.
    TypographyScaleType.Small -> TypographyScaleType.Standard
    TypographyScaleType.Standard -> TypographyScaleType.Standard
    TypographyScaleType.Medium -> TypographyScaleType.Medium
    TypographyScaleType.Large -> TypographyScaleType.Large
    TypographyScaleType.XLarge -> TypographyScaleType.Large
    TypographyScaleType.ExtraLarge -> TypographyScaleType.Large
}
