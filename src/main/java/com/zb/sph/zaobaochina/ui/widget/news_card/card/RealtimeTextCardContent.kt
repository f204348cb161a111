/*
 * Builds a realtime news card's content inside a ConstraintLayout scope that the caller supplies.
 * It lays out a dot-line image on the start edge, then a column holding a ringed dot, a publish
 * time that refreshes every second and the headline, then optional top and bottom dividers. The
 * caller owns the scope, the tracker and the read state. This code resets the scope, creates the
 * refs, constrains each child and reports helper changes after composition.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.sg.selsadex.zb.theme.font.normalizeScale
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.data.news.list.BorderInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.utils.view.drawablePainter
import com.zb.sph.zaobaochina.utils.view.mapTypographyScaleCompact
import dimens.Dimens
import dimens.LocalDimens
import divider.cardDividerView
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import app.theme.ColorPaletteLocals
import app.util.time.RelativeTimeFormat
import app.util.time.DateTimeUtils
import kotlin.time.Duration.Companion.milliseconds

/**
 * The caller must pass the same scope that its ConstraintLayout measures. Each recomposition
 * rebuilds all constraints from scratch, so nothing carries over from the previous pass.
 */
@Composable
fun RealtimeTextCardContent(
    contentTracker: MutableState<Unit>,
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    isFirstItem: Boolean,
    useDarkTheme: Boolean,
    borderInfo: BorderInfo?,
    dimens: Dimens,
    data: NewsCardInfo?,
    backgroundColor: Color,
    typographyScaleType: TypographyScaleType,
    isReadGray: Boolean,
    isReadState: MutableState<Boolean>
) {
    // Writing the tracker on every composition notifies any reader of it that the content has
    // recomposed.
    contentTracker.value = Unit
    // Captures the helper hash before reset, so the check at the end can compare the helpers
    // created in this pass with those from the last pass.
    val helpersHashCode: Int = scope.helpersHashCode
    scope.reset()
    // Refs are handed out by position, so reordering this destructuring would swap which child
    // gets which constraints.
    val (mainContentRef, dotRef, topBorderRef, bottomBorderRef) = scope.createRefs()

    val dotLineOffset = LocalDimens.current.realtimeDotLineOffset()
    val realtimeDotSize = LocalDimens.current.realtimeDotLineWidth()
    Image(
        painter = drawablePainter(if (!useDarkTheme) R.drawable.ic_realtime_news_dot_line else R.drawable.ic_realtime_news_dot_line_night),
        contentDescription = null,
        modifier = with(scope) {
            Modifier.constrainAs(dotRef) {
                // On the first item the line starts dotLineOffset below the main content's top, so
                // it does not reach above the first card. Every other item starts the line at the
                // parent top.
                if (isFirstItem) {
                    top.linkTo(mainContentRef.top, margin = dotLineOffset)
                } else {
                    top.linkTo(parent.top)
                }
                bottom.linkTo(mainContentRef.bottom)
                start.linkTo(parent.start)
                width = androidx.constraintlayout.compose.Dimension.value(realtimeDotSize)
                // Stretches the image between its top and bottom anchors. ContentScale.FillHeight
                // then scales the drawable to that height at the fixed width.
                height = androidx.constraintlayout.compose.Dimension.fillToConstraints
            }
        },
        alignment = Alignment.Center,
        contentScale = ContentScale.FillHeight
    )

    // Only the top, start and end of the main content are pinned. Its measured height sets the
    // parent height, and its bottom is where the dot line ends.
    Column(
        modifier = with(scope) {
            Modifier.constrainAs(mainContentRef) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
        }.padding(vertical = LocalDimens.current.smallSpacing()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val dotSizePx = LocalDimens.current.realtimeDotRadius()
            val innerRadius = with(LocalDensity.current) { dotSizePx.toPx() }
            val outerRadius = with(LocalDensity.current) { LocalDimens.current.realtimeDotRingRadius().toPx() }
            val stroke = ColorPaletteLocals.getLocalColorPallet().current.realtimeDotColor()

            Canvas(
                modifier = Modifier.size(dotSizePx * 2.0f)
            ) {
                // Worked example with innerRadius 8px and outerRadius 14px: the stroke is 4px, so
                // the inner ring spans 6 to 10px and the centre fill has radius about 2.67px. The
                // outer ring is drawn at radius 12px and spans 10 to 14px. Subtracting half the
                // stroke keeps the outer edge exactly at outerRadius.
                val strokeWidth: Float = innerRadius / 2
                val outerRadiusAdjusted = outerRadius - strokeWidth / 2
                drawCircle(stroke, innerRadius, style = Stroke(strokeWidth))
                drawCircle(backgroundColor, innerRadius / 3)
                drawCircle(stroke, outerRadiusAdjusted, style = Stroke(strokeWidth))
            }

            val currentTime = System.currentTimeMillis()
            // produceState has no keys, so the ticking loop starts once when this enters
            // composition and is cancelled when it leaves. Its first value is the current time.
            val refreshTickState = produceState(
                initialValue = currentTime
            ) {
                while (isActive) {
                    delay(1000.milliseconds)
                    value = System.currentTimeMillis()
                }
            }
            // Reading the value here subscribes this scope, so it recomposes on each one-second
            // tick.
            val timeRefreshKey = refreshTickState.value
            // Keyed on the refresh tick so the relative publish time is recomposed every second.
            key(timeRefreshKey, data?.item?.articleData?.publicationTime) {
                // The time shown is relative to the moment of composition, which is why it has to
                // be rebuilt on every tick to stay current.
                ZbText(
                    modifier = Modifier
                        .applyTestTag("tv_news_publish_time")
                        .padding(start = LocalDimens.current.smallSpacing())
                        .weight(1f),
                    type = TypographyType.Label4,
                    scaleType = mapTypographyScaleCompact(typographyScaleType),
                    text = DateTimeUtils.formatTimestampNow(RelativeTimeFormat, data?.item?.articleData?.publicationTime),
                    color = ColorPaletteLocals.getLocalColorPallet().current.publishTimeColor(),
                    textAlign = TextAlign.Start
                )
            }
        }

        // Falls back to a gap of 0 when data or its layout is missing. gapSpacing turns the gap
        // into the bottom padding below the headline.
        val gap = data?.layout?.gapValue ?: 0
        Row(
            modifier = Modifier.padding(
                start = LocalDimens.current.contentStartPadding(),
                bottom = LocalDimens.current.gapSpacing(gap)
            ).fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                ZbText(
                    modifier = Modifier
                        .applyTestTag("tv_news_headline")
                        .fillMaxWidth(),
                    type = TypographyType.Header3,
                    scaleType = TypographyScaleType.normalizeScale(typographyScaleType),
                    text = data?.item?.articleData?.headline ?: "",
                    color = if (isReadState.value && isReadGray) {
                        ColorPaletteLocals.getLocalColorPallet().current.readHeadlineColor()
                    } else {
                        ColorPaletteLocals.getLocalColorPallet().current.headlineColor()
                    },
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                    minLines = 1,
                    textAlign = TextAlign.Start
                )
            }
        }
    }

    // Top divider is pinned across the top and inset by the start padding taken from the dimens
    // parameter, not from LocalDimens.
    cardDividerView(
        modifier = with(scope) {
            Modifier.constrainAs(topBorderRef) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
        }.padding(start = dimens.contentStartPadding()),
        config = borderInfo?.top
    )

    // Bottom divider is anchored to the parent bottom, so it sits at the card's lower edge.
    cardDividerView(
        modifier = with(scope) {
            Modifier.constrainAs(bottomBorderRef) {
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
        }.padding(start = dimens.contentStartPadding()),
        config = borderInfo?.bottom
    )

    // SideEffect runs the callback only after this composition has been applied, and only when the
    // helper hash differs from the value captured before reset.
    if (scope.helpersHashCode != helpersHashCode) {
        SideEffect {
            onHelpersChanged()
        }
    }
}
