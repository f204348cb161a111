/*
 * Draws a centred placeholder made of an image, a centred message and an optional button inside a
 * box. The image's width is a fraction of the column width, and its height comes from an aspect
 * ratio read out of a spec string such as "H,240:181". The column takes only part of the box
 * height and sits in the middle of the box. Taps anywhere on the box reach onViewClick when one is
 * given.
 */
package com.zb.sph.zaobaochina.core.ui.widget.holder

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ButtonLayout
import com.cyletor.theme.ui.base.ButtonSize
import com.cyletor.theme.ui.base.ButtonState
import com.cyletor.theme.ui.base.DividerStyle
import com.cyletor.theme.ui.base.ZbAnnotatedText
import com.cyletor.theme.ui.base.ZbButton
import com.zb.sph.zaobaochina.utils.view.drawablePainter
import dimens.LocalDimens
import app.theme.LocalColorPallet as LocalColorPalette
import kotlin.math.abs

@Composable
fun DataHandlePlaceHolderView(
    modifier: Modifier,
    @DrawableRes imageRes: Int,
    text: AnnotatedString,
    buttonText: String = "",
    widthFraction: Float = 0.55f,
    ratioSpec: String,
    color: Color = Color.Unspecified,
    textColor: Color,
    color2: Color = Color.Unspecified,
    color3: TextUnit = TextUnit.Unspecified,
    color4: Color = Color.Unspecified,
    heightFraction: Float = 0.35f,
    onButtonClick: (() -> Unit)? = null,
    onViewClick: (() -> Unit)? = null,
) {
    val dpS = LocalDimens.current
    // The tap detector is only installed when onViewClick is non-null, so a box without a handler
    // has no tap detection at all.
    val viewModifier =
        if (onViewClick != null) {
            Modifier.pointerInput(Unit) { detectTapGestures(onTap = { onViewClick() }) }
        } else {
            Modifier
        }
    // The tap handler comes before the caller's modifier, so it covers the whole box, including
    // any padding the caller adds.
    val tempModifier = viewModifier.then(modifier)

    // ratioSpec looks like "H,240:181": orientation, then the two sides of the ratio
    val (first, second) =
        ratioSpec.split(",")
            .last()
            .split(":")
            .let { it.first().toFloat() to it.last().toFloat() }
    // aspectRatio takes width over height, so "H" treats the spec as width:height. For example,
    // "H,240:181" gives 240/181 ≈ 1.326, and any other orientation gives 181/240 ≈ 0.754. A spec
    // without ':' makes both sides the same number, so the ratio is 1. A non-numeric side throws
    // when the spec is parsed on each composition.
    val ratio =
        run {
            // uppercase makes "h" and "H" match alike. Without a comma, the whole spec is taken as
            // the orientation.
            val orientation = ratioSpec.split(",").first().uppercase()
            when (orientation) {
                "H" -> first / second
                else -> second / first
            }
        }

    Box(
        modifier = tempModifier,
        contentAlignment = Alignment.Center,
    ) {
        // With heightFraction 0.35, the column gets 65% of the box height. abs makes -0.35 behave
        // the same way.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(fraction = 1f - abs(heightFraction)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Worked example: in a 300px-wide column with widthFraction 0.55 and ratio 1.326, the
            // image is 165px wide and about 124px tall, and ContentScale.Fit keeps the whole
            // drawable visible.
            Image(
                painter = drawablePainter(imageRes),
                contentDescription = null,
                modifier =
                    Modifier
                        .fillMaxWidth(fraction = widthFraction)
                        .aspectRatio(ratio),
                contentScale = ContentScale.Fit,
            )
            ZbAnnotatedText(
                modifier =
                    Modifier
                        .padding(top = dpS.topSpacing())
                        .padding(horizontal = dpS.horizontalPadding()),
                type = TypographyType.Body2,
                text = text,
                color = LocalColorPalette.current.primaryTextColor(),
                textAlign = TextAlign.Center,
            )
            // The button shows only when there is both a handler and non-empty text, so the
            // default empty buttonText hides it.
            if (onButtonClick != null && buttonText.isNotEmpty()) {
                ZbButton(
                    modifier =
                        Modifier
                            .padding(top = dpS.topSpacing()),
                    style = DividerStyle.INSTANCE,
                    size = ButtonSize.Large,
                    layout = ButtonLayout.TextOnly,
                    state = ButtonState.Default,
                    text = buttonText,
                    onClick = onButtonClick,
                )
            }
        }
    }
}
