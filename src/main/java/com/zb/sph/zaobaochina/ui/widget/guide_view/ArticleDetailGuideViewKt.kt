/*
 * Shows a full-screen guide over the article detail page: a back hint on the left and, in the
 * centre, a touch-pad image with a swinging hand. ArticleDetailGuideAnimationView reads a boolean
 * from the app global config under the key app_article_detail_guide_shown. While that state is
 * false, it draws ArticleDetailGuideView. The click modifier it passes in sets the state to true
 * and writes it back, so the guide is removed on the next recomposition. ArticleDetailGuideView
 * holds no state of its own and leaves dismissal entirely to the modifier it is given.
 */
package com.zb.sph.zaobaochina.ui.widget.guide_view

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.StartOffsetType
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sg.selsadex.zb.common.compose.singleClickable
import com.sg.selsadex.zb.theme.R as ThemeR
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.config.LocalAppGlobalConfig
import com.zb.sph.zaobaochina.core.ui.widget.zb.NoneType
import com.zb.sph.zaobaochina.core.ui.widget.zb.ZbGuideView
import com.zb.sph.zaobaochina.utils.view.drawablePainter
import dimens.LocalDimens
import logging.AppLogger
import app.theme.ColorPaletteLocals

/**
 * Entry point to place on the detail screen. It decides from the stored flag whether the guide is
 * drawn at all, and owns the click handling that dismisses it.
 */
@Composable
fun ArticleDetailGuideAnimationView() {
    val tag = "ArticleDetailGuideView"
    val appGlobalConfig = LocalAppGlobalConfig.current
    // remember is keyed on appGlobalConfig, so the config is read once per config instance rather
    // than on every recomposition, and read again if a different instance is provided. Going by
    // the code, isFirstShow is true once the guide has been dismissed, not before.
    var isFirstShow by remember(appGlobalConfig) {
        mutableStateOf(
            appGlobalConfig.config.read(
                false,
                "app_article_detail_guide_shown"
            )
        )
    }
    // The guide is drawn only while the state is false. Because the modifier fills the whole size,
    // a click anywhere on the overlay dismisses it; singleClickable is applied after fillMaxSize,
    // so the clickable area covers the full overlay.
    if (!isFirstShow) {
        ArticleDetailGuideView(
            modifier = Modifier.fillMaxSize()
                .singleClickable(onClick = {
                    isFirstShow = true
                    if (runCatching {
                            // The state is set before the write, so the guide disappears even when
                            // writing throws. runCatching turns the exception into a failure
                            // result that is only logged, not rethrown.
                            appGlobalConfig.config.write(isFirstShow, "app_article_detail_guide_shown")
                        }.isFailure
                    ) {
                        AppLogger.e(tag, "修改用户引导是否展示异常！")
                    } else {
                        AppLogger.e(tag, "【文章详情】用户引导指示已经展示！")
                    }
                })
        )
    } else {
        // Reached whenever the flag is already true; nothing is drawn in that case.
        AppLogger.e(tag, "【文章详情】用户引导指示已经展示！")
    }
}

/**
 * 文章详情文章用户引导指示
 */
@Composable
fun ArticleDetailGuideView(
    modifier: Modifier
) {
    val dimens = LocalDimens.current
    // Box draws its children in order, so ZbGuideView lies underneath and the hint rows are drawn
    // over it. Each hint child places itself with align, so the TopStart default matters only to
    // unaligned children.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Filled to the Box size and placed first so that every later child sits above it.
        ZbGuideView(Modifier.fillMaxSize(), Color.Transparent, Offset.Zero, NoneType.INSTANCE)
        // 左侧返回提示
        Row(
            modifier = Modifier
                .align(Alignment.CenterStart),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Image(
                painter = drawablePainter(drawId = R.drawable.ic_article_detail_guide_back),
                contentDescription = null
            )
            ZbText(
                modifier = Modifier.padding(start = dimens.backLabelPadding()),
                type = TypographyType.Label2,
                text = stringResource(id = R.string.article_details_page_guide_back),
                color = ColorPaletteLocals.localColorPallet.current.guideLabelColor(),
            )
        }
        // Centred stack, top to bottom: title text, touch pad with the animated hand over it, then
        // the arrow with the acknowledge label.
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ZbText(
                type = TypographyType.Body1,
                text = stringResource(id = R.string.article_details_page_guide_title),
                color = Color.White
            )
            // The inner Box lets the hand overlap the touch-pad image; the hand is aligned to the
            // Box's bottom centre.
            Box {
                Image(
                    modifier = Modifier
                        .size(dimens.touchPadSize()),
                    painter = drawablePainter(drawId = R.drawable.ic_article_detail_guide_touch_pad),
                    contentDescription = null
                )
                // 无限动画
                val infiniteTransition = rememberInfiniteTransition()
                // The value runs linearly from -42 to 42 over 4000 ms, then back, so one full
                // swing cycle takes 8000 ms. The FastForward start offset of 2000 ms begins the
                // animation halfway through the first leg, where the value is -42 + 84 × 0.5 = 0.
                // The hand therefore starts upright and immediately swings toward +42.
                val offset by infiniteTransition.animateFloat(
                    initialValue = -42f,
                    targetValue = 42f,
                    animationSpec = infiniteRepeatable(
                        animation = tween(
                            durationMillis = 4000,
                            easing = LinearEasing
                        ),
                        repeatMode = RepeatMode.Reverse,
                        initialStartOffset = StartOffset(
                            offsetMillis = 2000,
                            offsetType = StartOffsetType.FastForward
                        )
                    )
                )
                // offset is used as degrees of rotation. Because rotate comes before padding and
                // size, the bottom padding is part of the rotated bounds, and the hand turns about
                // the centre of that padded box.
                Image(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .rotate(offset)
                        .padding(bottom = dimens.handBottomPadding())
                        .width(dimens.handWidth())
                        .height(dimensionResource(ThemeR.dimen.dp_74)),
                    painter = drawablePainter(R.drawable.ic_article_detail_guide_hand),
                    contentDescription = null
                )
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    modifier = Modifier
                        .padding(end = dimens.arrowEndPadding())
                        .size(dimens.arrowSize()),
                    painter = drawablePainter(drawId = R.drawable.ic_article_detail_guide_arrow),
                    contentDescription = null
                )
                ZbText(
                    type = TypographyType.Label3,
                    text = stringResource(id = R.string.article_details_page_guide_btn_i_know),
                    color = Color.White
                )
            }
        }
    }
}
