/*
 * Renders the body of an alert dialog in Jetpack Compose: an optional subtitle, an annotated
 * message, and up to two right-aligned text buttons. The class is itself a composable function
 * value, so the constructor fixes all content and callbacks, and the caller invokes the instance
 * inside a composition. Colors, spacing and default font sizes are read from the theme's
 * composition locals at invoke time. An optional TextStyle can override the message's color, size
 * and alignment, and the button row exists only when at least one action is non-null.
 */
package com.zb.sph.zaobaochina.ui.page.common

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import device.isTablet
import app.theme.ColorPaletteLocals
import dimens.LocalDimens
import app.compose.preview.ThemeConfig
import androidx.compose.ui.platform.LocalDensity
import com.sg.selsadex.zb.common.compose.singleClickable
import com.sg.selsadex.zb.theme.R
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbText
import com.cyletor.theme.ui.base.ZbAnnotatedText

/**
 * width and cornerRadius are plain Float values read as dp. subtitle is drawn only when
 * showSubtitle is true, and each button label is shown only when its matching action is non-null.
 */
class AlertMessageDialogContent(
    private val width: Float,
    private val cornerRadius: Float,
    private val context: Context,
    private val showSubtitle: Boolean,
    private val subtitle: String,
    private val primaryAction: (() -> Unit)?,
    private val secondaryAction: (() -> Unit)?,
    private val textStyle: TextStyle?,
    private val message: AnnotatedString,
    private val primaryText: String,
    private val secondaryText: String,
) : @Composable () -> Unit {

    /**
     * Reads composition locals such as ColorPaletteLocals and LocalDimens, so it must run inside a
     * composition.
     */
    @Composable
    override fun invoke() {
        // Modifier order matters here: clip comes before background so the fill gets the rounded
        // corners, and padding comes after background so the inset stays inside the colored area.
        Column(
            modifier = Modifier
                .width(width.dp)
                .then(
                    if (context.isTablet()) {
                        // On tablets a 312 dp maximum-width modifier is chained after the fixed
                        // width. On other devices the bare Modifier leaves the chain unchanged.
                        Modifier.sizeIn(maxWidth = 312.dp)
                    } else {
                        Modifier
                    }
                )
                .clip(RoundedCornerShape(cornerRadius.dp))
                .background(ColorPaletteLocals.current.dialogBackground)
                .padding(LocalDimens.current.dialogPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            if (showSubtitle) {
                ZbText(
                    modifier = Modifier
                        .padding(bottom = LocalDimens.current.spacingMedium),
                    text = subtitle,
                    color = ColorPaletteLocals.current.subtitleColor,
                    type = TypographyType.SubHeader2,
                    fontWeight = FontWeight.Normal,
                    fontSize = if (ThemeConfig.isUseOriginalDimens) {
                        // With original dimens the subtitle uses a fixed 24 sp, ignoring the
                        // resource value.
                        24.sp
                    } else {
                        // getDimension returns pixels, which toSp converts back using the current
                        // density and font scale. For example, 72 px at density 3 and font scale 1
                        // gives 24 sp.
                        with(LocalDensity.current) { context.resources.getDimension(R.dimen.sp_24).toSp() }
                    },
                    textAlign = TextAlign.Left,
                    lineHeight = 1.33.em,
                )
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = LocalDimens.current.spacingSmall, bottom = LocalDimens.current.spacingMedium),
                contentAlignment = Alignment.TopStart,
            ) {
                // Each override falls back on its own, but only when textStyle itself is null. A
                // non-null style whose color or fontSize is unspecified passes that unspecified
                // value through rather than the theme default.
                ZbAnnotatedText(
                    modifier = Modifier,
                    text = message,
                    color = textStyle?.color ?: ColorPaletteLocals.current.defaultTextColor,
                    type = TypographyType.Label3,
                    fontWeight = FontWeight.Normal,
                    fontSize = textStyle?.fontSize ?: LocalDimens.current.defaultFontSize,
                    textAlign = textStyle?.textAlign ?: TextAlign.Left,
                    lineHeight = 1.5.em,
                )
            }
            // When both actions are null, no button row is composed and the message's bottom
            // padding ends the dialog.
            if (primaryAction != null || secondaryAction != null) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Read once so both buttons share the same color.
                    val actionColor = ColorPaletteLocals.current.actionColor
                    if (primaryAction != null) {
                        // singleClickable sits between wrapContentSize and the inner padding, so
                        // the touch area includes the padding around the label.
                        ZbText(
                            modifier = Modifier
                                .wrapContentSize()
                                .singleClickable(onClick = primaryAction)
                                .padding(
                                    horizontal = LocalDimens.current.spacingMedium,
                                    vertical = LocalDimens.current.buttonVerticalPadding,
                                ),
                            text = primaryText,
                            color = actionColor,
                            type = TypographyType.Button2,
                            fontWeight = FontWeight.Medium,
                            fontSize = LocalDimens.current.defaultFontSize,
                            textAlign = TextAlign.Center,
                        )
                    }
                    // The start padding is applied before the click modifier, so the gap between
                    // the two buttons does not respond to taps. With Arrangement.End, the primary
                    // button sits to the left of this one.
                    if (secondaryAction != null) {
                        ZbText(
                            modifier = Modifier
                                .padding(start = LocalDimens.current.buttonStartSpacing)
                                .wrapContentSize()
                                .singleClickable(onClick = secondaryAction)
                                .padding(
                                    horizontal = LocalDimens.current.spacingMedium,
                                    vertical = LocalDimens.current.buttonVerticalPadding,
                                ),
                            text = secondaryText,
                            color = actionColor,
                            type = TypographyType.Button2,
                            fontWeight = FontWeight.Medium,
                            fontSize = LocalDimens.current.defaultFontSize,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }
        }
    }

}
