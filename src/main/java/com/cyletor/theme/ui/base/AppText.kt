/*
 * Draws one string in a TypographyType style at the current reader text scale, taking the font
 * family and default colour from composition locals. It builds the TextStyle itself rather than
 * going through ZbText, so it offers no font weight, minLines or extra style.
 */
package com.cyletor.theme.ui.base

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified
import app.theme.LocalColorPallet
import com.sg.selsadex.zb.theme.font.LocalDefaultFontFamily
import com.sg.selsadex.zb.theme.font.LocalTypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyResolver
import com.sg.selsadex.zb.theme.font.TypographyType

/**
 * [ZbText] as the pages call it: the style of [typographyType] at the reader's text size, where a
 * specified [fontSize] or [lineHeight] overrides the style's own.
 */
@Composable
fun AppText(
    text: String,
    modifier: Modifier = Modifier,
    typographyType: TypographyType = TypographyType.Body2,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    lineHeight: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
) {
    // The order matters. The resolved style sets size and line height, and an unspecified
    // lineHeight is passed as null so the style's own is kept. Only then does a specified fontSize
    // replace the size. E.g. Body2 with fontSize = 18.sp keeps Body2's line height but draws at
    // 18.sp.
    val style = TypographyResolver.resolve(typographyType, LocalTypographyScaleType.current).toTextStyle(
        family = LocalDefaultFontFamily.current,
        color = if (color.isSpecified) color else LocalColorPallet.current.textPrimary,
        textAlign = textAlign ?: TextAlign.Unspecified,
        lineHeight = if (lineHeight.isSpecified) lineHeight else null,
    ).let { if (fontSize.isSpecified) it.copy(fontSize = fontSize) else it }
    Text(text = text, modifier = modifier, style = style, maxLines = maxLines, overflow = overflow)
}
