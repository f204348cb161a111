/*
 * Runs the composable content of a ConstraintLayout against a scope that the caller supplies. The
 * suppressions give access to that scope's restricted members. Each run resets the scope, builds a
 * packed vertical chain of three references, and attaches one remembered constraint block per
 * child. If the scope's helpers changed during the run, the caller is notified once the
 * composition is applied.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.zb.sph.zaobaochina.core.ui.widget.holder

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope

import app.theme.ColorPaletteLocals
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ButtonLayout
import com.cyletor.theme.ui.base.ButtonSize
import com.cyletor.theme.ui.base.ButtonState
import com.cyletor.theme.ui.base.DividerStyle
import com.cyletor.theme.ui.base.ZbButton
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.utils.view.drawablePainter
import dimens.Dimens

// Server error content: tip image, tip text and feedback button in a packed vertical chain.
class ServerErrorViewContent(private val contentTracker: MutableState<Unit>, private val scope: ConstraintLayoutScope, private val onHelpersChanged: () -> Unit, private val tipImageWidthPercent: Float, private val tipImageAspectRatio: String, private val localDimens: Dimens, private val onFeedbackClick: () -> Unit, private val isLandscape: Boolean) {

    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // The hash is read before reset so that it can be compared after the chain is rebuilt.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        // The destructuring order must match the chain order below: image, then text, then button.
        val (refTipImg, refTip, refBtn) = scope.createRefs()
        // Packed keeps the three children together as one group rather than spreading them along
        // the height.
        scope.createVerticalChain(refTipImg, refTip, refBtn, chainStyle = ChainStyle.Packed)
        val tipImgModifier = with(scope) {
            // The remember keys make sure a new constraint block is built only when the reference,
            // the width percent or the aspect ratio changes.
            Modifier.constrainAs(refTipImg, remember(refTip, tipImageWidthPercent, tipImageAspectRatio) { TipImageConstraints(refTip, tipImageWidthPercent, tipImageAspectRatio) })
        }
        Image(painter = drawablePainter(R.drawable.ic_data_load_server_error), contentDescription = null, modifier = tipImgModifier, contentScale = ContentScale.Fit)
        val tipTxtModifier = with(scope) {
            Modifier
                .padding(top = localDimens.spaceMedium())
                .constrainAs(refTip, remember(refTipImg, refBtn) { ImageFeedbackConstraints(refTipImg, refBtn) })
        }
        // In landscape, line breaks are removed from the tip text so it fits on fewer lines.
        ZbText(modifier = tipTxtModifier, type = TypographyType.Body2, color = ColorPaletteLocals.getLocalColorPallet().current.textColor(), text = stringResource(id = R.string.view_default_load_error_tip_text).let { if (isLandscape) it.replace("\n", "") else it }, textAlign = TextAlign.Center)
        val btnModifier = with(scope) {
            Modifier
                .padding(top = localDimens.spaceMedium())
                .constrainAs(refBtn, remember(refTip) { TipTextConstraints(refTip) })
        }
        ZbButton(modifier = btnModifier, style = DividerStyle.INSTANCE, size = ButtonSize.Large, layout = ButtonLayout.TextOnly, state = ButtonState.Default, text = stringResource(id = R.string.view_default_load_error_btn_feedback), onClick = onFeedbackClick)
        // A changed helpers hash means the chain differs from the last run. onHelpersChanged is
        // deferred through SideEffect until the composition succeeds.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }

}
