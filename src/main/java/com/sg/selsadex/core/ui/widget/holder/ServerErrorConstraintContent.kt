/*
 * Builds the server-error body inside a ConstraintLayout scope as a composable lambda: an image, a
 * tip message and an outlined feedback button, stacked in one packed vertical chain. Each
 * invocation writes the tracker state, records the scope's helper hash, resets the scope and
 * creates fresh references. It then composes the three children with their constraint sets. If the
 * helper hash differs after composing them, onHelpersChanged is scheduled to run once the
 * composition is applied.
 */
package com.sg.selsadex.core.ui.widget.holder

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.em
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.sg.brisarex.R
import com.sg.selsadex.R as SphR
import com.sg.selsadex.ui.theme.AppDimens
import com.sg.selsadex.utils.view.drawablePainter

class ServerErrorConstraintContent (
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val tipImageWidthPercent: Float,
    private val tipImageAspectRatio: String,
    private val localDimens: AppDimens,
    private val useDarkTheme: Boolean,
    private val onFeedbackClick: () -> Unit,
    private val isLandscape: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Writes the tracker on every invocation; whether readers are notified depends on the
        // policy the state was created with.
        contentTracker.value = Unit
        // The hash is read before reset so a change caused while composing the children can be
        // detected at the end of this method.
        val helperCopy = scope.helpersHashCode
        // Clears the scope's earlier references and helpers so createRefs and the chain below
        // start fresh on each recomposition.
        scope.reset()
        val (tipImage, tipText, button) = scope.createRefs()
        // The packed style keeps the three items adjacent as one group instead of spreading them
        // over the available height.
        scope.createVerticalChain(tipImage, tipText, button, chainStyle = ChainStyle.Packed)
        Image(
            painter = drawablePainter(SphR.drawable.ic_data_load_server_error),
            contentDescription = null,
            modifier = with(scope) {
                // The image's placement depends on the text reference plus the configured width
                // percent and aspect ratio.
                Modifier.constrainAs(tipImage, TipImageConstraintSet(tipText, tipImageWidthPercent, tipImageAspectRatio))
            },
            contentScale = ContentScale.Fit,
        )
        // In landscape every newline is removed from the tip string, so a message such as "A\nB"
        // becomes "AB" and renders as one run. The color follows the dark-theme flag.
        Text(
            text = if (!isLandscape) stringResource(SphR.string.view_default_load_error_tip_text) else stringResource(SphR.string.view_default_load_error_tip_text).replace("\n", ""),
            modifier = with(scope) {
                // The top padding of verticalSpacing separates the text from the image above it in
                // the chain.
                Modifier.padding(top = localDimens.verticalSpacing).constrainAs(tipText, TipTextConstraintSet(tipImage, button))
            },
            color = if (!useDarkTheme) colorResource(SphR.color.text_color_primary) else colorResource(SphR.color.text_color_secondary_night),
            fontSize = localDimens.textSizeNormal,
            textAlign = TextAlign.Center,
            letterSpacing = 0.03.em,
            lineHeight = 1.5.em
        )
        // The transparent container leaves only the border and label visible, and the label color
        // follows the theme like the tip text.
        val buttonColors = ButtonDefaults.outlinedButtonColors(
            containerColor = Color.Transparent,
            contentColor = if (!useDarkTheme) colorResource(SphR.color.text_color_primary) else colorResource(SphR.color.text_color_secondary_night)
        )
        // The same theme color is used for the border, so the outline matches the label.
        val colorPrimary = if (!useDarkTheme) colorResource(SphR.color.text_color_primary) else colorResource(SphR.color.text_color_secondary_night)
        val borderWidth = dimensionResource(R.dimen.dp_1)
        val buttonBorder = BorderStroke(borderWidth, colorPrimary)
        Button(
            modifier = with(scope) {
                // height is applied after heightIn, so the fixed buttonHeight is kept at or above
                // spacingSmall; for example, buttonHeight 4dp with spacingSmall 8dp gives an 8dp
                // button.
                Modifier.padding(top = localDimens.verticalSpacing).constrainAs(button, ButtonHeightConstraintSet(tipText))
            }
                .heightIn(min = localDimens.spacingSmall)
                .height(localDimens.buttonHeight),
            border = buttonBorder,
            colors = buttonColors,
            contentPadding = PaddingValues(horizontal = localDimens.horizontalPadding, vertical = localDimens.spacingSmall),
            shape = RoundedCornerShape(localDimens.cornerRadius),
            onClick = onFeedbackClick,
        ) {
            Text(
                text = stringResource(SphR.string.view_default_load_error_set_button_text),
                fontSize = localDimens.buttonTextSize,
                textAlign = TextAlign.Center,
            )
        }
        // SideEffect defers the callback until the composition is applied, instead of running it
        // in the middle of composing.
        if (helperCopy != scope.helpersHashCode) {
            SideEffect { onHelpersChanged() }
        }
    }
}
