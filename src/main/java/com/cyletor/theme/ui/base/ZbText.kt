/*
 * Turns a TypographyType and a reader text scale into a Material3 Text. ZbText wraps its string in
 * an AnnotatedString and passes every argument through unchanged, so both entry points share the
 * styling in ZbAnnotatedText. There the resolved typography is layered with the caller's colour,
 * weight, size and style, each later layer overriding the earlier, before the text is drawn.
 */
package com.cyletor.theme.ui.base

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import app.theme.LocalColorPallet
import com.sg.selsadex.zb.theme.font.LocalDefaultFontFamily
import com.sg.selsadex.zb.theme.font.LocalTypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyResolver
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType

/**
 * The design system's text: size, weight, line height and letter spacing come from [type] scaled by
 * the reader's text size setting, the font family from LocalDefaultFontFamily, and an unspecified
 * [color] is the palette's primary text colour.
 */
@Composable
fun ZbText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    type: TypographyType = TypographyType.Body2,
    scaleType: TypographyScaleType = LocalTypographyScaleType.current,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Clip,
    fontWeight: FontWeight? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    fontSize: TextUnit = TextUnit.Unspecified,
    style: TextStyle? = null,
) {
    // Styling changes belong in ZbAnnotatedText, which both functions reach.
    ZbAnnotatedText(
        text = AnnotatedString(text),
        modifier = modifier,
        color = color,
        type = type,
        scaleType = scaleType,
        textAlign = textAlign,
        maxLines = maxLines,
        minLines = minLines,
        overflow = overflow,
        fontWeight = fontWeight,
        lineHeight = lineHeight,
        onTextLayout = onTextLayout,
        fontSize = fontSize,
        style = style,
    )
}

/** [ZbText] for styled text. */
@Composable
fun ZbAnnotatedText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    type: TypographyType = TypographyType.Body2,
    scaleType: TypographyScaleType = LocalTypographyScaleType.current,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Clip,
    fontWeight: FontWeight? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    fontSize: TextUnit = TextUnit.Unspecified,
    style: TextStyle? = null,
) {
    // scaleType defaults to LocalTypographyScaleType, so passing it explicitly pins one text to a
    // scale other than the reader's.
    val info = TypographyResolver.resolve(type, scaleType)
    // Layers apply in order: typography, then fontWeight, then fontSize, then style. E.g. fontSize
    // = 14.sp together with a style holding fontSize = 20.sp draws at 20.sp. A colour in style
    // replaces both color and the palette fallback.
    val textStyle: TextStyle = info.toTextStyle(
        family = LocalDefaultFontFamily.current,
        color = if (color.isSpecified) color else LocalColorPallet.current.textPrimary,
        textAlign = textAlign ?: TextAlign.Unspecified,
        lineHeight = if (lineHeight != TextUnit.Unspecified) lineHeight else null,
    ).let { if (fontWeight != null) it.copy(fontWeight = fontWeight) else it }
        .let { if (fontSize != TextUnit.Unspecified) it.copy(fontSize = fontSize) else it }
        // A caller's style wins over the typography for each attribute it sets.
        .let { if (style != null) it.merge(style) else it }
    // Text takes a non-null onTextLayout, so a missing callback becomes an empty lambda.
    Text(
        text = text,
        modifier = modifier,
        style = textStyle,
        maxLines = maxLines,
        minLines = minLines,
        overflow = overflow,
        onTextLayout = onTextLayout ?: {},
    )
}
