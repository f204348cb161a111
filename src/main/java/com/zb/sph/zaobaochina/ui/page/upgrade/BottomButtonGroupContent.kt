/*
 * Composes the bottom bar of the upgrade dialog inside a constraint layout: a stretched background
 * image whose constraint refers to the button row, and a row holding a negative and a positive
 * button. Each call to invoke writes the shared content tracker, records the scope's helper hash,
 * resets the scope, and then creates two references and binds one to each child. Dark theme
 * selects the night drawables and colours, and missing button texts fall back to string resources.
 * After the children are declared, a changed helper hash makes onHelpersChanged run once the
 * composition is applied, so the owning layout can remeasure.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.zb.sph.zaobaochina.ui.page.upgrade

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.common.compose.singleClickable
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.AppText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.utils.view.drawablePainterResource
import dimens.Dimens
import dimens.LocalDimens
import app.theme.LocalColorPallet as LocalColorPalette
import app.theme.LocalUiUseDarkTheme

/**
 * The first three fields tie this content to its enclosing constraint layout. The rest are the
 * button texts, styling and callbacks that are read on every invoke.
 */
class BottomButtonGroupContent(
    private val contentTracker: MutableState<Any?>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onNegativeButtonClick: () -> Unit,
    private val negativeButtonText: String?,
    private val positiveButtonEnabled: Boolean,
    private val onPositiveButtonClick: () -> Unit,
    private val positiveButtonFontSize: TextUnit,
    private val positiveButtonText: String?,
    private val positiveButtonTextColor: Color
) {
    @Composable
    operator fun invoke() {
        // Writes the shared tracker on every composition of this content, so anything that reads
        // the tracker learns that the content was composed again.
        contentTracker.value = Unit
        // Records the helper hash before reset so that the check after the children (at the end of
        // invoke) can tell whether this pass declared different helpers.
        val localHash = scope.helpersHashCode
        // Clears the references and helpers from the previous pass, so createRefs hands out fresh
        // references in the same order each time.
        scope.reset()
        val dimens: Dimens = LocalDimens.current
        val isNightMode = LocalUiUseDarkTheme.current
        // Only the first two references are destructured and used: one for the background image
        // and one for the button row.
        val localConstrainedLayoutReference = scope.createRefs()
        val refImg = localConstrainedLayoutReference.component1()
        val refRow = localConstrainedLayoutReference.component2()
        val nbgClip = with(scope) {
            // The background's constraint receives refRow, so the image's bounds are placed
            // relative to the button row rather than set on their own.
            Modifier.constrainAs(refImg, BottomBackgroundConstraint(refRow))
        }
        // FillBounds stretches the drawable to whatever box the constraint gives it, without
        // keeping its aspect ratio.
        Image(
            painter = if (isNightMode)
                drawablePainterResource(id = R.drawable.shape_dialog_bottom_night)
            else
                drawablePainterResource(id = R.drawable.shape_dialog_bottom),
            contentDescription = null,
            modifier = nbgClip,
            contentScale = ContentScale.FillBounds
        )
        // Padding comes after constrainAs, so it insets the row's buttons inside the box that the
        // constraint assigns.
        val localModifier = with(scope) {
            Modifier.constrainAs(refRow, TopToParentWrapContentConstraint())
        }.padding(
            dimens.contentPadding()
        )
        // Both buttons use weight(1f), so after the smallSpacing gap they split the row's width
        // equally.
        Row(
            modifier = localModifier,
            horizontalArrangement = Arrangement.spacedBy(space = dimens.smallSpacing()),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // In the negative button's modifier, clip comes before background, border and
            // singleClickable, so the fill, the outline and the click area all follow the rounded
            // shape. Padding comes last, so it sits inside that area. A null negativeButtonText
            // falls back to the cancel-download string, which is cut with an ellipsis at one line.
            AppText(
                modifier = Modifier
                    .applyTestTag(tag = "btn_left_button")
                    .weight(1f)
                    .heightIn(max = dimens.buttonMaxHeight())
                    .clip(
                        shape = RoundedCornerShape(
                            dimens.buttonCornerRadius()
                        )
                    )
                    .background(
                        color = if (isNightMode)
                            colorResource(id = R.color.app_upgrade_alert_dialog_cancel_button_bg_color_night)
                        else
                            colorResource(id = R.color.app_upgrade_alert_dialog_cancel_button_bg_color)
                    )
                    .border(
                        border = BorderStroke(
                            width = dimens.borderWidth(),
                            color = if (isNightMode)
                                colorResource(id = R.color.app_upgrade_alert_dialog_cancel_button_bg_stoke_line_color_night)
                            else
                                colorResource(id = R.color.app_upgrade_alert_dialog_cancel_button_bg_stoke_line_color)
                        ),
                        shape = RoundedCornerShape(dimens.buttonCornerRadius())
                    )
                    .singleClickable(
                        onClick = onNegativeButtonClick
                    )
                    .padding(dimens.buttonPadding()),
                typographyType = TypographyType.Label3,
                text = negativeButtonText
                    ?: stringResource(
                        id = R.string.app_version_download_btn_cancel_download
                    ),
                color = if (isNightMode)
                    colorResource(id = R.color.app_upgrade_alert_dialog_cancel_button_color_night)
                else
                    colorResource(id = R.color.app_upgrade_alert_dialog_cancel_button_color),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                fontSize = dimens.buttonFontSize(),
                textAlign = TextAlign.Center
            )
            // The primary colour is used for both the fill and the border, so the outline cannot
            // be seen. The border still keeps this button the same size as the negative one, which
            // has a border of the same width.
            val buttonColor = LocalColorPalette.current.primaryColor()
            // The positive button accepts taps even when it is disabled, and only the callback
            // below is gated. A font size of TextUnit.Unspecified falls back to
            // dimens.buttonFontSize(), and a null text falls back to the upgrade-now string.
            AppText(
                modifier = Modifier
                    .applyTestTag(tag = "btn_right_button")
                    .weight(1f)
                    .heightIn(max = dimens.buttonMaxHeight())
                    .clip(shape = RoundedCornerShape(dimens.buttonCornerRadius()))
                    .background(color = buttonColor)
                    .border(
                        border = BorderStroke(
                            width = dimens.borderWidth(),
                            color = buttonColor
                        ),
                        shape = RoundedCornerShape(dimens.buttonCornerRadius())
                    )
                    .singleClickable(
                        onClick = {
                            if (positiveButtonEnabled) {
                                // positiveButtonEnabled is the value captured when this instance
                                // was built, so the check uses that value and not any later one.
                                onPositiveButtonClick.invoke()
                            }
                        }
                    )
                    .padding(dimens.buttonPadding()),
                typographyType = TypographyType.Label3,
                text = positiveButtonText ?: stringResource(
                    id = R.string.app_version_download_btn_upgrade_now
                ),
                color = positiveButtonTextColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                fontSize = (if (positiveButtonFontSize != TextUnit.Unspecified) positiveButtonFontSize
                    else dimens.buttonFontSize()),
                textAlign = TextAlign.Center
            )
        }
        // A different hash means this pass declared a different set of helpers than the previous
        // one did.
        if (scope.helpersHashCode != localHash) {
            // SideEffect defers the callback until this composition has been applied, so the owner
            // is not changed while composition is still running.
            SideEffect {
                onHelpersChanged.invoke()
            }
        }

    }
}
