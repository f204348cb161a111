/*
 * Draws a home navigation user guide overlay inside a ConstraintLayout. When visibleRect has a
 * positive width and height, a full-parent canvas paints the spotlight cover around that rect.
 * Below the cover, the guide pieces form one chain of constraints. The first image is placed from
 * the rect's bottom edge, and the text card is anchored on it. The navi image and pop icon hang
 * off the first image and the card, and an animated hand hangs off the pop icon. Each constraint
 * object is remembered under its own inputs, so it is rebuilt only when one of those inputs
 * changes.
 */
package com.zb.sph.zaobaochina.ui.widget.guide_view

import android.graphics.RectF
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.zb.sph.zaobaochina.core.compose.pxToDp
import com.zb.sph.zaobaochina.core.compose.dpToPx
import com.bytedance.applog.log.m_2
import com.sg.selsadex.zb.common.compose.withContentDescription
import com.sg.selsadex.zb.theme.R
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.CustomButtonColors
import com.cyletor.theme.ui.base.ZbButton
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R as AppR
import com.zb.sph.zaobaochina.utils.view.drawablePainter
import app.compose.preview.ThemeConfig
import dimens.LocalDimens

@Composable
fun ConstraintLayoutScope.HomeNaviUserGuideContent(
    visibleRect: RectF?,
    onButtonClick: () -> Unit
) {
    // 镂空图绘制
    visibleRect?.run {
        // A null rect, or one with zero or negative width or height, skips the cover entirely, so
        // nothing is dimmed while the guide pieces are still laid out.
        if (width() > 0 && height() > 0) {
            val ref1 = createRef()
            val spotlightColor = remember { Color(android.graphics.Color.parseColor("#88000000")) }
            // Keyed on the rect, so a new rect rebuilds the draw callback; the colour is parsed
            // once and kept across recompositions.
            val spotlightDraw = remember(this) { SpotlightCoverDraw(this, spotlightColor) }
            Canvas(
                modifier = Modifier.constrainAs(ref1, MatchParentConstraints),
                onDraw = spotlightDraw
            )
        }
    }

    val dimens = LocalDimens.current
    val marginNormal = dimens.margin
    val horizontalSpace = dimens.horizontalSpace
    val startSpace = dimens.startSpace
    // With original dimens the TV area height is a fixed 56.dp; otherwise it comes from m_2.a
    // using the theme's button size and dimens. PointBallConstraints uses this height to place the
    // hand.
    val tvAreaHeight = if (ThemeConfig.isUseOriginalDimens()) {
        56.dp
    } else {
        m_2.a(dimens.buttonSize, R.dimen.dp_56, dimens)
    }
    val endSpace = dimens.endSpace
    val topSpace = dimens.topSpace
    val paddingVertical = dimens.paddingVertical
    // The same offset is shared by the navi image and the pop icon constraints, so both shift
    // together when either space changes.
    val naviImageOffset = dimens.largeSpace + dimens.smallSpace

    // visibleRect.bottom is in pixels, so it goes through pxToDp before the dp margin is added. A
    // null rect falls back to pxToDp(0f) plus the margin.
    val tvAreaElseImageY = pxToDp(visibleRect?.bottom ?: 0f) + marginNormal
    // All five refs are created in one call, so ref4 already exists when it is passed into ref2's
    // constraint, before ref4 itself is constrained.
    val (ref2, ref3, ref4, ref5, ref6) = createRefs()

    Image(
        modifier = Modifier.constrainAs(
            ref2,
            remember(tvAreaElseImageY, ref4, marginNormal, endSpace) {
                // This constraint is the root of the chain: the card, the navi image and, through
                // the card, the pop icon and hand are positioned relative to ref2.
                ElseImageConstraint(tvAreaElseImageY, ref4, marginNormal, endSpace)
            }
        ),
        painter = drawablePainter(drawableResId = AppR.drawable.ic_home_user_guide_order_else),
        contentDescription = null
    )

    Column(
        modifier = Modifier
            .constrainAs(ref3, remember(ref2, marginNormal, topSpace) { NaviBackgroundConstraint(ref2, marginNormal, topSpace) })
            .clip(RoundedCornerShape(dimens.cornerRadius))
            .background(color = Color(0xFFFFF3F3))
            .padding(
                start = marginNormal,
                top = paddingVertical,
                bottom = paddingVertical
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ZbText(
            type = TypographyType.Body2,
            text = stringResource(id = AppR.string.home_page_guide_news_column_intro_description),
            color = Color(0xFF322429),
            fontSize = dimens.textSize
        )
        // The button only forwards the click to onButtonClick; hiding the guide is left to the
        // caller.
        ZbButton(
            modifier = Modifier
                .padding(top = dimens.bottomSpace)
                .withContentDescription(stringResource(id = AppR.string.user_guide_i_known_button_content_description)),
            colors = CustomButtonColors(
                containerColor = colorResource(id = com.zb.sph.zaobaochina.R.color.background_brand_primary),
                contentColor = Color.White
            ),
            text = stringResource(id = com.zb.sph.zaobaochina.R.string.home_page_guide_btn_i_know_real),
            type = TypographyType.Button4,
            fontSize = dimens.textSize,
            onClick = onButtonClick
        )
    }

    Image(
        modifier = Modifier.constrainAs(
            ref4,
            remember(ref2, marginNormal, ref3, naviImageOffset) {
                TvAreaViewConstraints(ref2, marginNormal, ref3, naviImageOffset)
            }
        ),
        painter = drawablePainter(drawableResId = AppR.drawable.ic_home_user_guide_order_navi),
        contentDescription = null
    )

    Image(
        modifier = Modifier.constrainAs(
            ref5,
            remember(ref3, horizontalSpace, naviImageOffset, marginNormal, startSpace) {
                TvAreaIconConstraints(ref3, horizontalSpace, naviImageOffset, marginNormal, startSpace)
            }
        ),
        painter = drawablePainter(drawableResId = AppR.drawable.ic_home_user_guide_order_pop),
        contentDescription = null
    )

    // 动画效果
    val halfMargin = dpToPx(marginNormal / 2)
    // halfMargin is converted to pixels, so the animated value below is a pixel distance, not dp.
    val infiniteTransition = rememberInfiniteTransition()
    // Runs from 0 to halfMargin over 800 ms and then back in reverse, so one full back-and-forth
    // takes 1600 ms and repeats for as long as this composable stays composed.
    val animateHandPointAndOffset = infiniteTransition.animateFloat(
        initialValue = 0f, targetValue = halfMargin, animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 800
            ), repeatMode = RepeatMode.Reverse
        )
    )
    // Remembered under the animation state object, so the wrapper is created once and keeps
    // reading the same running value.
    val animatedOffset = remember(animateHandPointAndOffset) { AnimatedIntOffset(animateHandPointAndOffset) }

    // 手指指向和动画
    Image(
        modifier = Modifier
            .offset(animatedOffset)
            .constrainAs(
                ref6,
                remember(ref5, marginNormal, tvAreaHeight) {
                    // The hand is anchored to the pop icon, and the animated offset is applied on
                    // top of that constrained position.
                    PointBallConstraints(anchor = ref5, marginNormal = marginNormal, tvAreaHeight = tvAreaHeight)
                }
            ),
        painter = drawablePainter(drawableResId = AppR.drawable.ic_home_user_guide_order_right_hand),
        contentDescription = null
    )
}
