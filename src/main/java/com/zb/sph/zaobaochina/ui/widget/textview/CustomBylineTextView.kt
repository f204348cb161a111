/*
 * Shows a byline that first lays out at full height to count its lines, then folds to one
 * ellipsized line with a down-arrow icon beside it when the text needs more than one line. Tapping
 * the down arrow sets the expanded state, which lifts the line limit and appends an up-arrow icon
 * inline after the text; tapping that icon folds it again. The stored line count decides the
 * text's sizing, its line limit and whether the trailing icon shows.
 */
package com.zb.sph.zaobaochina.ui.widget.textview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.material3.Text
import androidx.compose.ui.platform.LocalDensity
import com.sg.selsadex.zb.common.compose.WindowSizeUtils
import com.sg.selsadex.zb.theme.font.LocalDefaultFontFamily
import com.sg.selsadex.zb.theme.font.TypographyResolver
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.sg.selsadex.zb.theme.font.fontScaleRatio
import dimens.LocalDimens
import app.theme.ColorPaletteLocals

@Composable
fun CustomBylineTextView(
    modifier: Modifier,
    text: String,
    color: Color = ColorPaletteLocals.localColorPallet.current.bylineText,
    fontScale: Float = 0.6666667f,
    typography: TypographyType,
    scaleType: TypographyScaleType,
) {
    val dimens = LocalDimens.current

    // Recomputed only when typography or scaleType changes; the ratio scales the icon so it grows
    // with the text.
    val scaleRatio = remember(typography, scaleType) {
        TypographyScaleType.fontScaleRatio(scaleType, typography)
    }
    val size = dimens.smallIconSize * scaleRatio
    // Placeholder size of the inline icon, in text units
    val expandIconSize = with(LocalDensity.current) { size.toSp() }
    val textStyle = TypographyResolver.resolve(typography, scaleType)
        .toTextStyle(family = LocalDefaultFontFamily.current, color = color)

    // A share of the window width less padding on both sides; e.g. a 360 dp window with the
    // default fontScale and 16 dp padding gives 360 × 0.6666667 − 32 = 208 dp.
    val maxWidth = WindowSizeUtils.getWindowWidthDp() * fontScale - dimens.horizontalPadding * 2
    // Not keyed, so the expanded choice outlives changes to text, scale type or width.
    val expandedState = remember { mutableStateOf(false) }
    // Null means no layout has reported a line count yet; a new scaleType, text or width resets it so
    // the text is measured again.
    val textLines = remember(scaleType, text, maxWidth) { mutableStateOf<Int?>(null) }

    // The row is fixed at maxWidth so the weighted text and the trailing icon share a known width.
    val columnModifier = modifier
        .width(maxWidth)

    Row(
        modifier = columnModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        val textModifier = Modifier
            .widthIn(
                max = maxWidth
            )
            .let {
                // Unmeasured or single-line text wraps its content so it hugs the start;
                // multi-line text takes weight 1f, filling what the row leaves after the trailing
                // down arrow so that icon stays visible.
                when (textLines.value) {
                    null -> it.wrapContentSize()
                    1 -> it.wrapContentSize()
                    else -> it.weight(1f)
                }
            }

        val textContent = buildAnnotatedString {
            append(text)
            // The inline icon is added only while expanded, so it sits after the last word of the
            // full text.
            if (expandedState.value) {
                // The id must match the key in the inlineContent map below, or nothing is drawn in
                // its place.
                appendInlineContent("icon", "@[icon]")
            }
        }

        Text(
            modifier = textModifier,
            text = textContent,
            inlineContent = mapOf(
                "icon" to InlineTextContent(
                    Placeholder(expandIconSize, expandIconSize, PlaceholderVerticalAlign.Center)
                ) {
                    // The inline icon is the up arrow; tapping it folds the text back to one line.
                    SmallExpandedIconView(
                        expanded = true,
                        size = size,
                        onClick = { expandedState.value = false },
                    )
                }
            ),
            color = color,
            overflow = TextOverflow.Ellipsis,
            // Collapsed to a single line once measured, until expanded
            maxLines = if (textLines.value != null && !expandedState.value) 1 else Int.MAX_VALUE,
            textAlign = TextAlign.Start,
            // Only the first, unfolded layout's line count is kept: the folded one reports a single
            // line and would hide the expand icon.
            onTextLayout = { if (textLines.value == null) textLines.value = it.lineCount },
            style = textStyle,
        )

        // The down arrow appears only after measuring, while folded, and only for text that needed
        // more than one line.
        if (!expandedState.value && textLines.value != null) {
            // The null check above guarantees a count here.
            if (textLines.value!! > 1) {
                SmallExpandedIconView(
                    expanded = false,
                    size = size,
                    onClick = { expandedState.value = true },
                )
            }
        }

    }

}
