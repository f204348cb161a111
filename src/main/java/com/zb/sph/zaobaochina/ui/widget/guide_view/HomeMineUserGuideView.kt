/*
 * Builds a full-screen guide overlay. A Box fills the screen and swallows taps. When visibleRect
 * has area, a Canvas draws the cover from RoundRectCutoutDraw. A ConstraintLayout then stacks a
 * line image, a background image, the title and description texts and the dismiss button, anchored
 * at the rect's bottom converted to dp.
 */
package com.zb.sph.zaobaochina.ui.widget.guide_view

import com.zb.sph.zaobaochina.core.compose.pxToDp
import com.zb.sph.zaobaochina.core.compose.dpToPx
import android.graphics.RectF
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.theme.LocalColorPallet
import com.cyletor.theme.ui.base.CustomButtonColors
import com.cyletor.theme.ui.base.ZbButton
import com.cyletor.theme.ui.base.ZbText
import com.sg.selsadex.zb.theme.font.TypographyType
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.utils.view.drawablePainter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.graphics.toColorInt
import com.sg.selsadex.zb.common.compose.tapClickable
import dimens.LocalDimens

/**
 * Full-screen guide overlay. It dims the screen around visibleRect and shows the tip under it. Only
 * the "我知道了" button calls onClick.
 */
@Composable
fun HomeMineUserGuideView(
    modifier: Modifier = Modifier,
    visibleRect: RectF?,
    cornerPx: Float = dpToPx(LocalDimens.current.cornerRadius),
    onClick: () -> Unit,
) {
    // This ARGB hex string is parsed by toColorInt, which throws IllegalArgumentException on a
    // malformed string. The remember below parses it only once.
    val coverArgb = "#88000000"
    // The caller's modifier is applied after fillMaxSize. The empty tap handler sits last, so taps
    // that land outside the button go nowhere.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .then(modifier)
            // swallow clicks on the cover
            .tapClickable {}
    ) {
        // A null or zero-sized rect skips the cover, but the tip is still placed. Its offset
        // then falls back to 0, so it sits at the parent top.
        if (visibleRect != null && visibleRect.height() > 0 && visibleRect.width() > 0) {
            // remember has no key here, so the color lives as long as this branch stays composed.
            // It is parsed again only if the rect turns empty and later valid.
            val coverColor = remember { Color(coverArgb.toColorInt()) }
            // The keys are compared with equals. A RectF mutated in place is the same object as
            // the stored key, so no new draw object is built for it.
            val onDraw = remember(visibleRect, cornerPx) {
                RoundRectCutoutDraw(visibleRect, cornerPx, coverColor)
            }
            // Drawn first inside the Box, so the ConstraintLayout below paints over the cover.
            Canvas(
                modifier = Modifier.fillMaxSize(),
                onDraw = onDraw
            )
        }

        // bottom edge of the highlighted area, converted from px to dp
        val offsetBottomDp = pxToDp(visibleRect?.bottom ?: 0f)
        // This layout is composed even when the cover is skipped, so the tip and button always
        // show.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize(),
        ) {
            // The line hangs from the highlighted area's bottom down to the background image
            // under it; the tip text sits on that image and the button after the text.
            val (assistImg, bgImg, tipArea, tvDismiss) = createRefs()
            // The constraints for assistImg take bgImg, and those for bgImg take assistImg.
            // ConstraintLayout resolves the two references together, so renaming or removing
            // either ref affects both.
            Image(
                modifier = Modifier.constrainAs(assistImg, TipViewConstraints(offsetBottomDp, bgImg, 60.dp, 40.dp)),
                painter = drawablePainter(R.mipmap.ic_home_mine_user_guide_line),
                contentDescription = null,
            )
            // A null contentDescription keeps this decorative image out of accessibility services.
            Image(
                modifier = Modifier.constrainAs(bgImg, ViewLineConstraints(assistImg, 20.dp)),
                painter = drawablePainter(R.drawable.bg_home_mine_user_guide),
                contentDescription = null,
            )
            // The column wraps both texts, and TipAreaConstraints centers it vertically on bgImg,
            // 20dp in from bgImg's start.
            Column(
                modifier = Modifier.constrainAs(tipArea, TipAreaConstraints(bgImg, 20.dp)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                ZbText(
                    text = stringResource(id = R.string.home_page_guide_mine_intro_title),
                    type = TypographyType.Body2,
                    color = Color.White,
                    fontSize = LocalDimens.current.titleTextSize,
                )
                // The top padding from LocalDimens sets the gap between title and description.
                ZbText(
                    modifier = Modifier.padding(top = LocalDimens.current.textSpacing),
                    text = stringResource(id = R.string.home_page_guide_mine_intro_description),
                    type = TypographyType.Body2,
                    color = Color.White,
                    fontSize = LocalDimens.current.bodyTextSize,
                )
            }
            // stringResource is composable and cannot run inside the semantics lambda, so the text
            // is read here first.
            val buttonDescription = stringResource(id = R.string.user_guide_i_known_button_content_description)
            // TvAreaConstraints puts the button 20dp after the tip column's end with their bottoms
            // aligned. Each color's packed ULong value is reinterpreted as a Long for
            // CustomButtonColors.
            ZbButton(
                modifier = Modifier
                    .semantics { contentDescription = buttonDescription }
                    .constrainAs(tvDismiss, TvAreaConstraints(tipArea, 20.dp)),
                typographyType = TypographyType.Button4,
                text = stringResource(id = R.string.home_page_guide_btn_i_know),
                style = CustomButtonColors(Color.White.value.toLong(), LocalColorPallet.current.textColor.value.toLong()),
                onClick = onClick,
            )
        }

    }
}
