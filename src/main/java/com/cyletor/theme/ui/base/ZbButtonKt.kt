/*
 * Draws rounded, themed Compose buttons whose sizes come from LocalDimens and whose colors come
 * from the palette composition local. Each of the first two overloads turns a ButtonSize into
 * padding, text size, icon size, spacing and height. It then turns a ButtonStyle into a clipped
 * fill or border modifier plus a content color, and throws for any style it does not recognize.
 * The first overload arranges an optional icon and annotated text according to ButtonLayout. The
 * second passes the computed color and sizes to caller-supplied row content, and the String
 * overload wraps its text and delegates to the first.
 */
package com.cyletor.theme.ui.base

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

import com.sg.selsadex.zb.common.compose.singleClickable
import com.sg.selsadex.zb.theme.font.TypographyType
import dimens.LocalDimens
import app.theme.LocalColorPallet as localColorPallet

/** The filled primary style, the buttons' default. */
val PrimaryButtonStyle: ButtonStyle = ShapeDefaults.INSTANCE

@Composable
fun ZbButton(
    modifier: Modifier = Modifier,
    style: ButtonStyle,
    size: ButtonSize = ButtonSize.Medium,
    layout: ButtonLayout? = ButtonLayout.TextOnly,
    state: ButtonState? = ButtonState.Default,
    text: AnnotatedString?,
    fontSize: TextUnit? = null,
    typographyType: TypographyType? = TypographyType.Button2,
    iCon: Painter? = null,
    isButton: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    // Both values are read from composition locals, so the button takes whatever dimensions and
    // palette the surrounding theme provides.
    val dimens = LocalDimens.current
    val colors = localColorPallet.current

    val horizontalPadding = when (size) {
        ButtonSize.Large -> dimens.spacingLarge()
        ButtonSize.Medium -> dimens.spacingMedium()
        ButtonSize.Small -> dimens.spacingSmall()
    }


    // Large and Medium share the regular text size. The value is only used when the caller passes
    // no fontSize.
    val textSize = when (size) {
        ButtonSize.Large -> dimens.textSizeRegular()
        ButtonSize.Medium -> dimens.textSizeRegular()
        ButtonSize.Small -> dimens.textSizeSmall()
    }
    // A Large icon uses spacingLarge, which is the same dimension a Small button uses as its
    // height.
    val iconSize = when (size) {
        ButtonSize.Large -> dimens.spacingLarge()
        ButtonSize.Medium -> dimens.iconSizeMedium()
        ButtonSize.Small -> dimens.iconSizeSmall()
    }
    val spacing = when (size) {
        ButtonSize.Large -> dimens.spacingSmall()
        ButtonSize.Medium -> dimens.spacingSmall()
        ButtonSize.Small -> dimens.spacingSmall()
    }
    // Height also sets the corner radius and, for IconOnly, the width. For example, a 40.dp height
    // gives a 20.dp radius, so both ends become semicircles.
    val height = when (size) {
        ButtonSize.Large -> dimens.heightLarge()
        ButtonSize.Medium -> dimens.heightMedium()
        ButtonSize.Small -> dimens.spacingLarge()
    }

    // Every branch of the style `when` assigns this or throws, which is why it can be declared
    // without an initial value.
    var effectiveColor: Color
    val borderPadding = dimens.borderWidth()
    // This is an alpha factor rather than a color. Only Disabled gives 0.4, and a null state
    // counts as enabled.
    val enabledColor = if (state == ButtonState.Disabled) 0.4f else 1f

    // Styles are matched by equality against singleton instances, and PrimaryButtonStyle is
    // ShapeDefaults.INSTANCE. The alpha modifier added later sits after background and border in
    // the chain, so it fades only the row content. Fill and stroke get their fade from copy(alpha)
    // here.
    val baseModifier = when (style) {
        PrimaryButtonStyle -> {
            effectiveColor = colors.onPrimary()
            val shape = RoundedCornerShape(height / 2)
            modifier
                .clip(shape)
                .background(colors.primary().copy(alpha = enabledColor), shape)
        }

        // Secondary fill with the same onPrimary content color as the primary style.
        ContentStyle.INSTANCE -> {
            effectiveColor = colors.onPrimary()
            val shape = RoundedCornerShape(height / 2)
            modifier
                .clip(shape)
                .background(colors.secondary().copy(alpha = enabledColor), shape)
        }

        // Outline styles draw only a stroke of borderWidth, and the content color matches the
        // stroke color.
        DividerStyle.INSTANCE -> {
            effectiveColor = colors.divider()
            val shape = RoundedCornerShape(height / 2)
            modifier
                .clip(shape)
                .border(borderPadding, colors.divider().copy(alpha = enabledColor), shape)
        }

        DefaultButtonStyle.INSTANCE -> {
            effectiveColor = colors.outline()
            val shape = RoundedCornerShape(height / 2)
            modifier
                .clip(shape)
                .border(borderPadding, colors.outline().copy(alpha = enabledColor), shape)
        }

        // No visible fill, and enabledColor is not applied to the background.
        TitleBarStyle.INSTANCE -> {
            effectiveColor = colors.titleBarContent()
            val shape = RoundedCornerShape(height / 2)
            modifier
                .clip(shape)
                .background(Color.Transparent)

        }

        is CustomButtonColors -> {
            // The style's color values are converted to ULong and used as packed Color values. The
            // disabled fade is not applied to this fill.
            effectiveColor = Color(style.textColor.toULong())
            val shape = RoundedCornerShape(height / 2)
            modifier.clip(shape).background(Color(style.backgroundColor.toULong()))
        }

        else -> throw IllegalArgumentException("Unknown ButtonStyle $style")
    }

    // isButton chooses the project's singleClickable over the standard clickable. A null onClick
    // leaves a click that does nothing.
    val clickModifier = if (isButton) {
        baseModifier.singleClickable( state != ButtonState.Disabled, onClick = { onClick?.invoke() })
    } else {
        // The first argument is clickable's enabled flag, so a Disabled button ignores clicks.
        baseModifier.clickable( state != ButtonState.Disabled, onClick = { onClick?.invoke() })
    }

    // IconOnly makes a height-by-height square with no padding. Other layouts, including a null
    // layout, get size-based horizontal padding and a minimum width of half the height.
    val layoutModifier = if (layout == ButtonLayout.IconOnly) {
        clickModifier
            .padding(horizontal = 0.dp)
            .height(height)
            .width(height)
    } else {
        clickModifier
            .padding(horizontal = horizontalPadding)
            .height(height)
            .sizeIn(minWidth = height / 2)
    }.alpha(enabledColor)

    Row(
        modifier = layoutModifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The leading branch also draws the IconOnly icon. The spacer is added only when text will
        // follow it.
        if (iCon != null && (layout == ButtonLayout.IconLeading || layout == ButtonLayout.IconOnly)) {
            Image(
                painter = iCon,
                contentDescription = null,
                modifier = Modifier
                    .width(iconSize)
                    .height(iconSize)
            )
            if (text != null && layout != ButtonLayout.IconOnly){
                Spacer(Modifier.width(spacing))
            }
        }

        // A null typographyType falls back to Button2, and a null fontSize falls back to the
        // size's text size. A null layout still draws text but no icon.
        if (layout != ButtonLayout.IconOnly && text != null){
            ZbAnnotatedText(
                text = text,
                type = typographyType ?: TypographyType.Button2,
                color = effectiveColor,
                fontSize = fontSize ?: textSize
            )
        }

        // The trailing icon is drawn only for IconTrailing, after the text and a spacer.
        if (layout == ButtonLayout.IconTrailing && iCon != null) {
            if (text != null) Spacer(Modifier.width(spacing))
            Image(
                painter = iCon,
                contentDescription = null,
                modifier = Modifier
                    .width(iconSize)
                    .height(iconSize)
            )
        }


    }
}


/** Button whose row content is supplied by the caller, together with the sizes and colors for it. */
@Composable
fun ZbButton(
    modifier: Modifier = Modifier,
    style: ButtonStyle = PrimaryButtonStyle,
    size: ButtonSize = ButtonSize.Medium,
    state: ButtonState? = ButtonState.Default,
    onClick: () -> Unit = {},
    content: @Composable RowScope.(info: ZbButtonInnerPropertyInfo) -> Unit,
) {
    // Size and style resolution matches the text overload. The row gets only height and alpha, so
    // its width and horizontal padding are left to the content.
    val dimens = LocalDimens.current
    val colors = localColorPallet.current

    val horizontalPadding = when (size) {
        ButtonSize.Large -> dimens.spacingLarge()
        ButtonSize.Medium -> dimens.spacingMedium()
        ButtonSize.Small -> dimens.spacingSmall()
    }


    val textSize = when (size) {
        ButtonSize.Large -> dimens.textSizeRegular()
        ButtonSize.Medium -> dimens.textSizeRegular()
        ButtonSize.Small -> dimens.textSizeSmall()
    }
    val iconSize = when (size) {
        ButtonSize.Large -> dimens.spacingLarge()
        ButtonSize.Medium -> dimens.iconSizeMedium()
        ButtonSize.Small -> dimens.iconSizeSmall()
    }
    val spacing = when (size) {
        ButtonSize.Large -> dimens.spacingSmall()
        ButtonSize.Medium -> dimens.spacingSmall()
        ButtonSize.Small -> dimens.spacingSmall()
    }
    val height = when (size) {
        ButtonSize.Large -> dimens.heightLarge()
        ButtonSize.Medium -> dimens.heightMedium()
        ButtonSize.Small -> dimens.spacingLarge()
    }

    var effectiveColor: Color
    val borderPadding = dimens.borderWidth()
    val enabledColor = if (state == ButtonState.Disabled) 0.4f else 1f

    // This style mapping is kept separately from the text overload's. A new style needs a branch
    // in both, or this one throws.
    val baseModifier = when (style) {
        PrimaryButtonStyle -> {
            effectiveColor = colors.onPrimary()
            val shape = RoundedCornerShape(height / 2)
            modifier
                .clip(shape)
                .background(colors.primary().copy(alpha = enabledColor), shape)
        }

        ContentStyle.INSTANCE -> {
            effectiveColor = colors.onPrimary()
            val shape = RoundedCornerShape(height / 2)
            modifier
                .clip(shape)
                .background(colors.secondary().copy(alpha = enabledColor), shape)
        }

        DividerStyle.INSTANCE -> {
            effectiveColor = colors.divider()
            val shape = RoundedCornerShape(height / 2)
            modifier
                .clip(shape)
                .border(borderPadding, colors.divider().copy(alpha = enabledColor), shape)
        }

        DefaultButtonStyle.INSTANCE -> {
            effectiveColor = colors.outline()
            val shape = RoundedCornerShape(height / 2)
            modifier
                .clip(shape)
                .border(borderPadding, colors.outline().copy(alpha = enabledColor), shape)
        }

        TitleBarStyle.INSTANCE -> {
            effectiveColor = colors.titleBarContent()
            val shape = RoundedCornerShape(height / 2)
            modifier
                .clip(shape)
                .background(Color.Transparent)

        }

        is CustomButtonColors -> {
            effectiveColor = Color(style.textColor.toULong())
            val shape = RoundedCornerShape(height / 2)
            modifier.clip(shape).background(Color(style.backgroundColor.toULong()))
        }

        else -> throw IllegalArgumentException("Unknown ButtonStyle $style")
    }

    // The info object is rebuilt only when one of these five keys changes. Height is not included
    // because it is applied to the row itself.
    val buttonFunction = remember(effectiveColor,textSize,iconSize,spacing,horizontalPadding) {
        ZbButtonInnerPropertyInfo(
            textColor = effectiveColor,
            textSize = textSize,
            iconSize = iconSize,
            iconToTextSpace = spacing,
            innerPadding = PaddingValues(horizontalPadding, 0.dp),
        )
    }

    // onClick defaults to an empty lambda, so it is passed to clickable directly.
    val clickModifier = baseModifier.clickable(state != ButtonState.Disabled, onClick = onClick)

    // No width or minimum width is set here, so the row sizes to whatever the content lays out.
    val layoutModifier = clickModifier
        .height(height).alpha(if (state == ButtonState.Disabled)0.4f else 1f)


    Row(
        modifier = layoutModifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The content is expected to apply innerPadding, textColor and the other values itself.
        // Nothing in this row applies them.
        content(buttonFunction)


    }
}


/**
 * Convenience overload for plain String text, with the same parameters and defaults as the
 * annotated overload except that style defaults to PrimaryButtonStyle.
 */
@Composable
fun ZbButton(
    modifier: Modifier = Modifier,
    style: ButtonStyle = PrimaryButtonStyle,
    size: ButtonSize = ButtonSize.Medium,
    layout: ButtonLayout? = ButtonLayout.TextOnly,
    state: ButtonState? = ButtonState.Default,
    text: String?,
    fontSize: TextUnit? = null,
    typographyType: TypographyType? = TypographyType.Button2,
    iCon: Painter? = null,
    isButton: Boolean = false,
    onClick: (() -> Unit)? = null,
) {


    // A null String becomes an empty AnnotatedString, which is non-null. An IconLeading or
    // IconTrailing button therefore still gets the icon spacer and an empty text element.
    ZbButton(modifier, style, size, layout, state, AnnotatedString(text ?: ""), fontSize, typographyType, iCon, isButton, onClick)

}
