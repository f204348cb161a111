/*
 * Builds the child content for an ad card with a summary title, a cropped image with rounded
 * corners and, optionally, a show-detail label, inside a ConstraintLayout scope that the caller
 * supplies. It follows ConstraintLayout's inline content pattern. It writes a tracker state,
 * records the scope's helper hash, resets the scope and creates fresh refs. After composing, it
 * compares the hash again to report any change in helpers. The suppressions let it use
 * ConstraintLayout members that are not public.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.zb.sph.zaobaochina.ui.widget.news_card.ads

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil3.compose.AsyncImage
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.sg.selsadex.zb.theme.font.normalizeScale
import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import app.theme.ColorPaletteLocals
import dimens.Dimens

/**
 * All inputs are fixed at construction, so changing the ad data, scale type or button flag takes a
 * new instance.
 */
private class ImageTextAdViewContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val dimens: Dimens,
    private val adDisplayData: CustomAdsDisplayInfo?,
    private val typographyScaleType: TypographyScaleType,
    private val defaultPlaceHolder: Painter,
    private val hasDetailButton: Boolean
) {

    @Composable
    operator fun invoke() {
        // Writing the tracker on every run lets any code that shares this state observe that the
        // content recomposed.
        contentTracker.value = Unit
        // Read before reset so that the comparison at the end shows whether this pass produced
        // different helpers.
        val helpersHashCode = scope.helpersHashCode
        // Clears refs and helpers left by the previous pass, so createRefs starts from an empty
        // scope instead of adding to the old one.
        scope.reset()
        with(scope) {
            // All three refs are created even when no detail button will be composed.
            val (titleRef, imgRef, detailButtonRef) = scope.createRefs()
            // The title's constraints reference the image ref, and the image's constraints
            // reference the title ref. A null ad or summary gives an empty title.
            ZbText(
                modifier = Modifier
                    .constrainAs(titleRef, ImageViewConstraints(
                        imgView = imgRef,
                        dimens = dimens,
                    )),
                type = TypographyType.Header3,
                scaleType = TypographyScaleType.normalizeScale(typographyScaleType),
                text = adDisplayData?.summary ?: "",
                color = ColorPaletteLocals.current.titleColor,
                overflow = TextOverflow.Ellipsis,
            )
            // A null ad gives a null model, and the same placeholder painter covers both loading
            // and failure.
            AsyncImage(
                model = adDisplayData?.image,
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(imgRef, TitleViewConstraints(
                        titleView = titleRef,
                        dimens = dimens,
                    ))
                    .clip(RoundedCornerShape(dimens.spacing)),
                contentScale = ContentScale.Crop,
                placeholder = defaultPlaceHolder,
                error = defaultPlaceHolder,
            )
            // When this is false, detailButtonRef is not attached to any composable.
            if (hasDetailButton) {
                ZbText(
                    modifier = Modifier
                        .constrainAs(detailButtonRef, ImageEndBottomConstraints(
                            imgView = imgRef,
                            dimens = dimens,
                        ))
                        .clip(RoundedCornerShape(dimens.cornerRadius))
                        .background(
                            color = colorResource(id = R.color.ads_view_show_detail_btn_bg_light)
                        )
                        .padding(
                            horizontal = dimens.spacing,
                            vertical = 0.dp,
                        ),
                    type = TypographyType.Label4,
                    scaleType = TypographyScaleType.normalizeScale(typographyScaleType),
                    text = stringResource(id = R.string.ad_view_show_detail_btn_text),
                    color = ColorPaletteLocals.current.buttonTextColor,
                )
            }
        }
        // Helpers changed during this composition; report it once composition is applied
        if (scope.helpersHashCode != helpersHashCode) {
            // Passing the callback to SideEffect runs it after this composition is applied, not
            // while composition is still running.
            SideEffect(onHelpersChanged)
        }
    }
}
