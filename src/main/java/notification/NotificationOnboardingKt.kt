/*
 * Builds a notification onboarding card in Jetpack Compose, with a full-width illustration, a
 * title, a centred description and two stacked full-width buttons in one rounded column. The
 * content composable keeps no state of its own. It reads spacing from LocalDimens and colours from
 * the palette and dark-theme composition locals, and it hands both button taps straight to the
 * caller's callbacks. The dialog composable places MineSubpageContent in a platform dialog and
 * passes it the same dismiss callback.
 */
package notification

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.theme.font.TypographyType
import com.sg.selsadex.zb.theme.R as ThemeR
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.ui.page.mine.other.ButtonLabelContent
import com.zb.sph.zaobaochina.ui.page.mine.other.MineSubpageContent
import com.zb.sph.zaobaochina.utils.view.drawablePainter
import app.compose.preview.ThemeConfig
import dimens.LocalDimens
import app.theme.ColorPaletteLocals
import app.theme.DarkThemeLocals

@Composable
internal fun NotificationOnboardingContent(
    onOpenClick: () -> Unit,
    onRefuseClick: () -> Unit,
) {
    // One dimensions object is read once and reused for most paddings, radii and letter spacings
    // below, so the card's spacing follows a single theme.
    val theme = LocalDimens.current
    // In preview or inspection mode the outer padding is dropped, so the card fills the preview
    // frame edge to edge.
    val isInPreview = LocalInspectionMode.current
    // Modifier order matters here. Padding comes before clip and background, so the margin stays
    // outside the rounded card and is left unpainted. Clip comes before background, so the fill
    // takes the rounded shape.
    Column(
        modifier = Modifier
            .padding(if (isInPreview) 0.dp else theme.dialogPadding())
            .fillMaxWidth()
            .clip(RoundedCornerShape(theme.cornerRadius()))
            .background(ColorPaletteLocals.localColorPallet.current.dialogBackground()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The image is decorative, so it has no content description. Its height follows its width,
        // because aspectRatio is width over height. A card 300dp wide gives an image about 219dp
        // tall (300 / 1.3679246 ≈ 219.3).
        Image(
            painter = drawablePainter(R.drawable.ic_dialog_notification_onboarding),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.3679246f)
        )

        // Fixed dp values, or values resolved from the theme's dimension resources
        ZbText(
            modifier = Modifier.padding(
                top = if (ThemeConfig.isUseOriginalDimens) 7.dp else dimensionResource(ThemeR.dimen.dp_7)
            ),
            type = TypographyType.Header3,
            text = stringResource(R.string.dialog_notification_onboarding_title),
            color = ColorPaletteLocals.localColorPallet.current.titleColor(),
            fontWeight = FontWeight.Medium,
            style = TextStyle(letterSpacing = theme.titleLetterSpacing()),
        )

        // Start and end padding use the same theme value as both buttons, so the text and buttons
        // line up at one inset. The 1.2em line height scales with the body font size.
        ZbText(
            modifier = Modifier.padding(
                start = theme.horizontalPadding(),
                top = theme.descriptionTopPadding(),
                end = theme.horizontalPadding(),
            ),
            type = TypographyType.Body2,
            text = stringResource(R.string.dialog_notification_onboarding_description),
            color = ColorPaletteLocals.localColorPallet.current.descriptionColor(),
            style = TextStyle(letterSpacing = theme.descriptionLetterSpacing()),
            textAlign = TextAlign.Center,
            lineHeight = 1.2.em,
        )

        // This is the primary action. Padding is applied before fillMaxWidth, so the button fills
        // the width left after the horizontal insets. defaultMinSize keeps it at least the theme's
        // minimum height even when the label is short. The test tag lets UI tests find this
        // button.
        Button(
            modifier = Modifier
                .applyTestTag("btn_open_notification")
                .padding(
                    start = theme.horizontalPadding(),
                    top = theme.buttonTopPadding(),
                    end = theme.horizontalPadding(),
                )
                .fillMaxWidth()
                .defaultMinSize(minHeight = LocalDimens.current.buttonMinHeight()),
            shape = RoundedCornerShape(
                if (ThemeConfig.isUseOriginalDimens) 44.dp else dimensionResource(ThemeR.dimen.dp_44)
            ),
            colors = ButtonDefaults.buttonColors(
                containerColor = ColorPaletteLocals.localColorPallet.current.primaryButtonColor(),
                contentColor = colorResource(R.color.white),
            ),
            contentPadding = PaddingValues(
                horizontal = 0.dp,
                vertical = if (ThemeConfig.isUseOriginalDimens) 13.dp else dimensionResource(ThemeR.dimen.dp_13),
            ),
            onClick = onOpenClick,
        ) {
            // The label comes from ButtonLabelContent built with the theme and 1; the refuse
            // button below passes 2 instead.
            ButtonLabelContent(theme, 1).run { invoke() }
        }

        // This secondary action shows text only, on a transparent container, and its label colour
        // switches on the dark-theme local. Its bottom padding reuses the card's corner radius,
        // which leaves that much space under the last button inside the rounded card.
        Button(
            modifier = Modifier
                .applyTestTag("btn_refuse_notification")
                .padding(
                    start = theme.horizontalPadding(),
                    top = theme.refuseTopPadding(),
                    end = theme.horizontalPadding(),
                    bottom = theme.cornerRadius(),
                )
                .fillMaxWidth(),
            shape = RoundedCornerShape(theme.refuseCornerRadius()),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(R.color.transparent),
                contentColor = colorResource(
                    if (DarkThemeLocals.localUiUseDarkTheme.current) {
                        R.color.tips_secondary_button_text_color_night
                    } else {
                        R.color.tips_secondary_button_text_color
                    }
                ),
            ),
            onClick = onRefuseClick,
        ) {
            ButtonLabelContent(theme, 2).run { invoke() }
        }
    }
}

@Composable
internal fun NotificationOnboardingDialog(onDismissRequest: () -> Unit) {
    // A back press and an outside tap both call onDismissRequest. usePlatformDefaultWidth = false
    // removes the platform's width limit on the dialog, so the content can span the window and set
    // its own margins.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false,
        ),
    ) {
        // MineSubpageContent is built with 4 and the dismiss callback, then invoked with the
        // current composer so it composes inside the dialog window.
        MineSubpageContent(4, onDismissRequest).invoke(currentComposer, 0)
    }
}
