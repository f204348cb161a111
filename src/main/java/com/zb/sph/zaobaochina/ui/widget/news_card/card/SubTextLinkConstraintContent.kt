/*
 * Builds the children of a sub-text link news card inside a ConstraintLayout: a small box filled
 * with the card background at the start, a round accent-colored dot, a headline of at most two
 * lines, and top and bottom dividers. On each composition it writes contentTracker, resets the
 * scope and creates fresh refs. It then lays out the children, with the dot placed from a measured
 * one-line headline height. Last, it compares the scope's helpers hash from before the reset with
 * the hash after, and calls onHelpersChanged only when they differ.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.sg.selsadex.zb.common.compose.measureTextSize
import com.sg.selsadex.zb.common.compose.withTestTag
import com.sg.selsadex.zb.theme.font.TypographyResolver
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.sg.selsadex.zb.theme.font.normalizeScale
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.data.news.list.BorderInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import dimens.Dimens
import dimens.LocalDimens
import divider.cardDividerView
import app.theme.LocalColorPallet

/**
 * Constraint layout content for the sub-text link card: a marker box and a dot beside
 * the headline, with optional top and bottom borders.
 */
@Composable
internal fun ConstraintLayoutScope.SubTextLinkConstraintContent(
    contentTracker: MutableState<Unit>,
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    typographyScaleType: TypographyScaleType,
    data: NewsCardInfo?,
    dimens: Dimens,
    isReadGray: Boolean,
    borderInfo: BorderInfo?,
    isRead: MutableState<Boolean>,
) {
    // This write runs on every composition of this content, before any ref is created.
    contentTracker.value = Unit
    // Captured before reset(); reading it afterwards would compare against already cleared
    // helpers.
    val helpersHashCode = scope.helpersHashCode
    // Clears refs and helpers from the previous pass so createRefs below hands out references
    // again for this pass.
    scope.reset()
    // The five names bind by position, so reordering them swaps which ref each child uses.
    val (dotRef, readRef, headLineRef, topBorderRef, bottomBorderRef) = scope.createRefs()
    // The same normalized scale feeds both the measurement below and ZbText, so the measured
    // height matches the rendered headline style.
    val normalizedScale = TypographyScaleType.normalizeScale(typographyScaleType)
    val headerTypo =
        TypographyResolver.resolve(TypographyType.Body2, normalizedScale)
    // Any null link in the chain yields an empty string, which is then measured.
    val articleHeadline = data?.item?.articleData?.headline.orEmpty()
    // Single-line height of the headline, used to place the dot next to its first line
    val headlineHeight = with(LocalDensity.current) {
        // Uses displayLarge only as a base and overrides its font size, weight, letter spacing and
        // line height with the Body2 values; the pixel height is converted to dp with the current
        // density.
        measureTextSize(articleHeadline, MaterialTheme.typography.displayLarge.copy(
            fontSize = headerTypo.fontSize,
            fontWeight = headerTypo.fontWeight,
            letterSpacing = headerTypo.letterSpacing,
            lineHeight = headerTypo.lineHeight
        )).height.toDp()
    }

    // A fixed readCircleSize square, centered vertically on the headline by linking both its top
    // and bottom to the headline.
    Box(
        modifier = Modifier
            .constrainAs(readRef) {
                start.linkTo(parent.start)
                top.linkTo(headLineRef.top)
                bottom.linkTo(headLineRef.bottom)
                width = Dimension.value(dimens.readCircleSize)
                height = Dimension.value(dimens.readCircleSize)
            }
            .background(LocalColorPallet.current.cardBackground)
    )

    Box(
        modifier = Modifier
            .constrainAs(dotRef) {
                start.linkTo(readRef.end)
                // For example, a headlineHeight of 24dp and a lineWidth of 4dp give a 10dp margin,
                // so the dot spans 10dp to 14dp below the headline's top edge and is centered in
                // that one-line band.
                top.linkTo(headLineRef.top, margin = (headlineHeight - dimens.lineWidth) / 2)
                width = Dimension.value(dimens.lineWidth)
                height = Dimension.value(dimens.lineWidth)
            }
            .clip(CircleShape)
            .background(LocalColorPallet.current.accentColor)
    )

    // The title turns gray only when isRead holds and isReadGray is true. The bottom padding adds
    // gapSpacing of the layout's gapValue, or of 0 when that is null.
    ZbText(
        modifier = Modifier
            .withTestTag("tv_news_headline")
            .constrainAs(headLineRef) {
                // Completes the start chain readRef → dotRef → headline, with a lineWidth gap
                // after the dot.
                start.linkTo(dotRef.end, margin = dimens.lineWidth)
                top.linkTo(parent.top)
                end.linkTo(parent.end)
            }
            .padding(
                top = LocalDimens.current.topGap,
                bottom = LocalDimens.current.topGap + LocalDimens.current.gapSpacing(data?.layout?.gapValue ?: 0)
            ),
        text = data?.item?.articleData?.headline.orEmpty(),
        type = TypographyType.Body2,
        scaleType = normalizedScale,
        color = if (isRead.value && isReadGray)
            LocalColorPallet.current.readTitleColor else LocalColorPallet.current.unreadTitleColor,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        textAlign = TextAlign.Start)

    // The config is null when borderInfo or its top entry is null; the start padding insets the
    // divider by borderStart.
    cardDividerView(
        modifier = Modifier
            .constrainAs(topBorderRef) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
            .padding(start = dimens.borderStart),
        config = borderInfo?.top
    )

    cardDividerView(
        modifier = Modifier
            .constrainAs(bottomBorderRef) {
                // Pinned to the parent bottom, spanning the full width like the top divider.
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
            .padding(start = dimens.borderStart),
        config = borderInfo?.bottom,
    )

    // A differing hash means this pass changed the constraint helpers.
    if (scope.helpersHashCode != helpersHashCode) {
        // SideEffect defers the callback until the composition is applied, so it never runs
        // mid-composition.
        SideEffect(onHelpersChanged)
    }
}
