/*
 * Renders author bylines as clickable Compose text, with the width capped at a fraction of the
 * window minus twice the horizontal padding. The email variant builds one annotated string
 * containing a name link and an email link, and records its line count from the first layout. If
 * the text wraps, it collapses to one ellipsized line with an expand icon beside it. Tapping that
 * icon shows every line and puts a collapse icon inline at the end of the text. The variant
 * without email joins names with full-width commas, and each name is linked to its own pair.
 */
package com.zb.sph.zaobaochina.ui.widget.textview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity

import com.sg.selsadex.zb.common.compose.WindowSizeUtils
import com.sg.selsadex.zb.theme.font.LocalDefaultFontFamily
import com.sg.selsadex.zb.theme.font.TypographyResolver
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.sg.selsadex.zb.theme.font.LocalTypographyScaleType
import com.sg.selsadex.zb.theme.font.fontScaleRatio
import com.cyletor.theme.ui.base.ZbAnnotatedText
import dimens.LocalDimens
import app.theme.LocalColorPallet as localColorPallet

/**
 * Both callbacks receive the whole authorInfo triple, but only first (name) and second (email) are
 * shown. A null part shows as empty text and gets an empty tag.
 */
@Composable
fun AuthorProfileWithEmailTextView(
    modifier: Modifier,
    authorInfo: Triple<String?, String?, String?>,
    color: Color,
    widthFraction: Float = 0.66666667f,
    typography: TypographyType?,
    scaleType: TypographyScaleType?,
    onNameClick: (Triple<String?, String?, String?>) -> Unit,
    onEmailClick: (Triple<String?, String?, String?>) -> Unit
) {
    // Recomputed only when the scale type or typography changes. The same ratio scales both the
    // icon size and its placeholder.
    // A missing scale or typography takes ZbText's defaults (the current scale, Body2).
    val scale = scaleType ?: LocalTypographyScaleType.current
    val type = typography ?: TypographyType.Body2
    val ratio = remember(scale, type) { TypographyScaleType.fontScaleRatio(scale, type) }
    // The icon size in dp, scaled by the ratio. It sizes both icons, and converted to sp it also
    // sets the placeholder's width and height, so the inline icon matches the outer one.
    val padding = LocalDimens.current.iconSize().times(ratio)
    // 图标尺寸换算为文字单位，用于内联占位
    val shrinkPadding = with(LocalDensity.current) { padding.toSp() }
    // Worked example: a 600dp window times 0.66666667 gives about 400dp, and with 16dp horizontal
    // padding the maximum width is about 400 - 32 = 368dp.
    val currentWindowWidth =
        (WindowSizeUtils.getWindowWidthDp().value * widthFraction).dp.value - LocalDimens.current.horizontalPadding().value * 2
    // 是否展开完整内容
    val displayFullContent = remember { mutableStateOf(false) }
    // 原始的中文、英文名+邮箱内容的行数
    var nameAndEmailLineCount by remember(scaleType, authorInfo) {
        // Null means the text has not been measured yet. Keyed on scaleType and authorInfo, so a
        // text size or text change measures again, while a typography or width change keeps the
        // old count.
        mutableStateOf<Int?>(
            null
        )
    }

    Row(
        modifier = modifier
            .sizeIn(
                maxWidth = currentWindowWidth.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Rebuilt on each recomposition because it reads displayFullContent and the line count, so
        // a toggle adds or drops the trailing triangle.
        val nameAndEmailTemp = buildAnnotatedString {
            // 中英文名称
            val authorNameStyle = TextLinkStyles(
                style = SpanStyle(
                    textDecoration = TextDecoration.Underline,
                )
            )
            withLink(
                LinkAnnotation.Clickable(
                    tag = authorInfo.first ?: "",
                    styles = authorNameStyle,
                    linkInteractionListener = {
                        onNameClick(authorInfo)
                    }
                )
            ) {
                append(authorInfo.first.orEmpty())
            }
            // The name and email sit in the same measured text, so the recorded line count covers
            // both of them.
            append("    ")
            // 邮箱
            val authorEmailStyle = TextLinkStyles(
                style = SpanStyle(
                    color = localColorPallet.current.emailColor(),
                )
            )
            withLink(
                LinkAnnotation
                    .Clickable(
                        tag = authorInfo.second ?: "",
                        styles = authorEmailStyle,
                        linkInteractionListener = {
                            onEmailClick(authorInfo)
                        }
                    )
            ) {
                append(authorInfo.second.orEmpty())
            }
            // The inline icon appears only when the text is expanded and measured more than one
            // line, so text that fits on one line never gets either icon.
            if (displayFullContent.value && nameAndEmailLineCount != null && nameAndEmailLineCount!! > 1) {
                @Suppress("KotlinConstantConditions")
                appendInlineContent(id = "triangle", alternateText = "[triangle]")
            }
        }
        val inlineContentTriangle = mapOf(
            "triangle" to InlineTextContent(
                Placeholder(
                    shrinkPadding,
                    shrinkPadding,
                    PlaceholderVerticalAlign.Center
                )
            ) {
                // This icon is shown only while expanded, so flipping the flag collapses the text
                // back to one line. The line count is kept, so the outer expand icon comes back.
                SmallExpandedIconView(
                    expanded = true,
                    size = padding,
                    onClick = remember { { displayFullContent.value = !displayFullContent.value } },
                )
            }
        )

        // A non-filling weight lets the text shrink to leave room in the Row for the outer expand
        // icon, without stretching short text.
        Text(
            modifier = Modifier
                .weight(1f, false),
            text = nameAndEmailTemp,
            inlineContent = inlineContentTriangle,
            // 如果已展开完整内容 不再maxLines = 1
            maxLines = if (nameAndEmailLineCount != null && !displayFullContent.value) 1 else Int.MAX_VALUE,
            // 未展开完整内容时 用的是Ellipsis，只有在已展开完整内容的时候才用Visible
            overflow = if (nameAndEmailLineCount != null && displayFullContent.value) TextOverflow.Visible else TextOverflow.Ellipsis,
            onTextLayout = {
                // 只记录未折叠时的原始行数
                if (nameAndEmailLineCount == null) {
                    // The first layout runs while the count is null, with maxLines at
                    // Int.MAX_VALUE, so the full line count is recorded. Later collapsed layouts
                    // report 1 and are ignored.
                    nameAndEmailLineCount = it.lineCount
                }
            },
            style = TypographyResolver.resolve(type, scale)
                .toTextStyle(family = LocalDefaultFontFamily.current, color = color)
        )
        // Worked example: with a count of 3 and the text not expanded, it is clipped to one
        // ellipsized line with this icon after it. A tap removes this icon and adds the inline
        // triangle.
        if (!displayFullContent.value && nameAndEmailLineCount != null && nameAndEmailLineCount!! > 1) {
            SmallExpandedIconView(
                expanded = false,
                size = padding,
                onClick = remember { { displayFullContent.value = true } }
            )
        }
    }
}

/**
 * Each pair's first value is shown and used as the link tag, and the whole pair is passed to
 * onProfileClick.
 */
@Composable
fun AuthorProfileWithoutEmailTextView(
    modifier: Modifier,
    authorProfilesWithoutEmails: List<Pair<String?, String?>>,
    scaleType: TypographyScaleType?,
    widthFraction: Float = 0.66666667f,
    onProfileClick: (Pair<String?, String?>) -> Unit
) {
    val currentWindowWidth =
        (WindowSizeUtils.getWindowWidthDp().value * widthFraction).dp.value -
                LocalDimens.current.horizontalPadding().value * 2
    ZbAnnotatedText(
        modifier = modifier
            .fillMaxWidth()
            .sizeIn(
                maxWidth = currentWindowWidth.dp
            ),
        text = buildAnnotatedString {
            // Holds the current string length, so each link range starts after the earlier names
            // and commas. For names "A" and "BC", the ranges are 0..1 and 2..4.
            var totalLength = 0
            authorProfilesWithoutEmails.forEachIndexed { index, pair ->
                if (index != 0) {
                    // The full-width comma counts as one character in totalLength.
                    append("，")
                    totalLength += 1
                }
                // This span draws the underline, while the link styles only set the color.
                withStyle(
                    style = SpanStyle(
                        color = localColorPallet.current.linkColor(),
                        textDecoration = TextDecoration.Underline,
                    )
                ) {
                    append(pair.first.orEmpty())
                    val start = totalLength
                    val end = start + pair.first.orEmpty().length
                    totalLength += pair.first.orEmpty().length
                    val authorProfilesWithoutEmailStyle =
                        TextLinkStyles(
                            SpanStyle(
                                color = localColorPallet.current.linkColor()
                            )
                        )
                    // The explicit range covers just the name appended above, from start to end.
                    addLink(
                        LinkAnnotation
                            .Clickable(
                                tag = pair.first.orEmpty(),
                                styles = authorProfilesWithoutEmailStyle,
                                linkInteractionListener = {
                                    onProfileClick(pair)
                                }
                            ),
                        start,
                        end
                    )
                }
            }
        },
        type = TypographyType.Label2,
        scaleType = scaleType ?: LocalTypographyScaleType.current,
        textAlign = TextAlign.Start,
        color = localColorPallet.current.linkColor()
    )
}
