/*
 * Builds the child content for a text-only ad card: a square tinted box with rounded corners that
 * centres an advert tag label, and the ad summary as a title of at most two lines, constrained
 * against that box. Like the image variant, it writes a tracker state, resets the caller's
 * ConstraintLayout scope and creates refs. It reports helper changes through a callback after
 * composition.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.zb.sph.zaobaochina.ui.widget.news_card.ads

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.sg.selsadex.zb.audio_player.ui.page.clipRounded
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.sg.selsadex.zb.theme.font.normalizeScale
import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import app.theme.ColorPaletteLocals
import app.theme.DarkThemeLocals
import dimens.Dimens
import dimens.LocalDimens

/**
 * Inputs are fixed at construction. Unlike the image variant, it takes no placeholder or
 * detail-button flag.
 */
private class TextAdViewContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val dimens: Dimens,
    private val adDisplayData: CustomAdsDisplayInfo?,
    private val typographyScaleType: TypographyScaleType
) {

    @Composable
    operator fun invoke() {
        // Signals each recomposition to whatever shares this tracker state.
        contentTracker.value = Unit
        val helpersHashCode = scope.helpersHashCode
        // The hash was read just before this reset, so a change made by this pass can be detected
        // at the end.
        scope.reset()
        with(scope) {
            val (bgRef, textRef, advertTagRef) = scope.createRefs()
            // Width is clamped by LocalDimens rather than the dimens argument, and aspectRatio(1f)
            // makes the height equal the width, so the box is square. The colour string is parsed
            // on every composition.
            Box(
                modifier = Modifier
                    .constrainAs(bgRef, TopStartWidthConstraints(
                        dimens = dimens,
                    ))
                    .widthIn(
                        min = LocalDimens.current.minWidth,
                        max = LocalDimens.current.maxWidth,
                    )
                    .aspectRatio(1f)
                    .clipRounded(LocalDimens.current)
                    .background(Color(AndroidColor.parseColor("#FFFBE8"))),
                contentAlignment = Alignment.Center,
            ) {
                // The tag colour follows the dark theme flag and switches between the palette's
                // two advert tag colours.
                ZbText(
                    type = TypographyType.Label3,
                    text = stringResource(id = R.string.news_card_view_advert_tag),
                    color = if (DarkThemeLocals.current) {
                        ColorPaletteLocals.current.advertTagDark
                    } else {
                        ColorPaletteLocals.current.advertTagLight
                    },
                    textAlign = TextAlign.Center,
                )
            }
            // Placed via bgRef against the box. A missing ad or summary shows an empty string, and
            // longer text is cut to two lines with an ellipsis.
            ZbText(
                modifier = Modifier
                    .constrainAs(textRef, IndicatorViewConstraints(
                        indicatorView = bgRef,
                        dimens = dimens,
                    )),
                type = TypographyType.Header3,
                scaleType = TypographyScaleType.normalizeScale(typographyScaleType),
                text = adDisplayData?.summary ?: "",
                color = ColorPaletteLocals.current.titleColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                textAlign = TextAlign.Start,
            )
        }
        // Helpers changed during this composition; report it once composition is applied
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect holds the callback until this composition has been applied.
            SideEffect(onHelpersChanged)
        }
    }
}
