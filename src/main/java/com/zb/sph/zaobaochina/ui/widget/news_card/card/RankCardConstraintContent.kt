/*
 * Lays out one ranked news row inside a ConstraintLayout scope: a medal image for the first three
 * ranks, a square rank number, and a headline of up to two lines. The rank and headline text are
 * measured first with the same resolved typography their ZbText calls receive. Those sizes set the
 * rank's square size and its vertical shift against the headline. Each composition writes
 * contentTracker, resets the scope, declares its refs and compares the helpers hash.
 * onHelpersChanged is scheduled only when that hash changed.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.zb.sph.zaobaochina.core.compose.pxToDp
import com.zb.sph.zaobaochina.core.compose.dpToPx
import com.bytedance.applog.log.m_2
import com.sg.selsadex.zb.audio_player.ui.page.AudioPlayerUtils
import com.sg.selsadex.zb.common.compose.measureTextSize
import com.sg.selsadex.zb.common.compose.withTestTag
import com.sg.selsadex.zb.theme.font.FontFamilyLocal
import com.sg.selsadex.zb.theme.font.TypographyInfo
import com.sg.selsadex.zb.theme.font.TypographyResolver
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.sg.selsadex.zb.theme.font.normalizeScale
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.utils.view.drawablePainter
import app.dimens.DimensionUtils
import dimens.Dimens
import app.theme.LocalUiUseDarkTheme as LocalDarkTheme
import app.theme.ThemeColors
import kotlin.math.max

@Composable
fun RankCardConstraintContent(
    contentTracker: MutableState<Unit?>,
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    typographyScaleType: TypographyScaleType,
    numIndex: Int,
    data: NewsCardInfo?,
    isInPreview: Boolean,
    isReadGray: Boolean,
    isRead: MutableState<Boolean>
) {
    contentTracker.value = Unit
    // Taken before reset and the new constraints so the check at the end can tell whether this
    // pass changed the helpers.
    val helpersHashCode = scope.helpersHashCode
    // Restarts the scope's references so createRefs below builds them anew on every recomposition.
    scope.reset()

    // The cast throws ClassCastException if getDimens returns anything other than Dimens.
    val dimens = AudioPlayerUtils.getDimens() as Dimens
    // Remembered across recompositions; numIndex 0, 1 and 2 pick the medals for ranks 1, 2 and 3.
    val icons = remember {
        arrayOf(
            R.drawable.ic_ranking_news_order_1,
            R.drawable.ic_ranking_news_order_2,
            R.drawable.ic_ranking_news_order_3,
        )
    }
    val indexTypeSpec = TypographyType.Label3
    val indexTypographyInfo = TypographyResolver.resolve(
        indexTypeSpec,
        typographyScaleType.normalizeScale(),
    )
    // Measures the 1-based rank text that is drawn below, so its width and height size the rank's
    // square.
    val indexTextSize = measureTextSize(
        text = (numIndex + 1).toString(),
        style = TypographyInfo.createTextStyleWithDefaults(
            info = indexTypographyInfo,
            fontFamily = FontFamilyLocal.current,
        ),
    )
    val titleTypeSpec = TypographyType.Header3
    val titleTypographyInfo = TypographyResolver.resolve(
        titleTypeSpec,
        typographyScaleType.normalizeScale(),
    )
    // The headline is empty when data, item or articleData is null, giving the measured size of
    // empty text.
    val titleTextSize = measureTextSize(
        text = data?.item?.articleData?.headline ?: "",
        style = TypographyInfo.createTextStyleWithDefaults(
            info = titleTypographyInfo,
            fontFamily = FontFamilyLocal.current,
        ),
    )

    // Vertical shift of the order number relative to the headline height
    val indexCenterVertical = (titleTextSize.height - indexTextSize.height) / 3f
    // The medal ref is created even when no medal is drawn, so ranks four and above leave it
    // unconstrained.
    val (ivIndicator, tvOrderNum, tvNewsHeadline) = scope.createRefs()
    if (numIndex < icons.size) {
        Image(
            painter = drawablePainter(icons[numIndex]),
            contentDescription = "",
            contentScale = ContentScale.Fit,
            alignment = Alignment.BottomCenter,
            modifier = with(scope) {
                Modifier.constrainAs(ivIndicator) {
                    IndicatorCenterConstraint(tvOrderNum)
                }.size(dimens.rankIconSize())
            },
        )
    }
    // The rank text is white for the first three ranks and in dark theme, otherwise the theme's
    // onPrimary color.
    ZbText(
        text = (numIndex + 1).toString(),
        textAlign = TextAlign.Center,
        color = if (numIndex < 3 || LocalDarkTheme.current) {
            Color.White
        } else {
            (m_2.j() as ThemeColors).onPrimary()
        },
        typeSpec = indexTypeSpec,
        scaleType = typographyScaleType.normalizeScale(),
        modifier = with(scope) {
            // The offset comes from indexCenterVertical: a 60 px headline and a 30 px rank give
            // (60 - 30) / 3 = 10 px, and a shorter headline gives a negative value.
            Modifier.withTestTag("tv_order_num")
                .offset { DiffOffsetYLambda(centerVerticalDiff = indexCenterVertical) }
                .constrainAs(tvOrderNum) {
                    // The rank number is the anchor here: the medal and the headline are both
                    // constrained to tvOrderNum.
                    TopStartConstraint()
                }
                .size(
                    pxToDp(
                        max(
                            indexTextSize.width,
                            indexTextSize.height
                        ) + if (isInPreview) {
                            5
                        } else {
                            DimensionUtils.dpToPx(dimens.orderNumPadding())
                        }
                    )
                )
        },
    )
    // Reading isRead.value here recomposes when it flips; gray is used only when the card is read
    // and isReadGray is on.
    ZbText(
        text = data?.item?.articleData?.headline ?: "",
        textAlign = TextAlign.Start,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis,
        typeSpec = titleTypeSpec,
        scaleType = typographyScaleType.normalizeScale(),
        modifier = with(scope) {
            Modifier.withTestTag("tv_news_headline")
                .constrainAs(tvNewsHeadline) {
                    IndicatorStartConstraints(
                        indicator = tvOrderNum,
                        dimens = dimens
                    )
                }
        },
        color = if (isRead.value && isReadGray) {
            (m_2.j() as ThemeColors).grayText()
        } else {
            (m_2.j() as ThemeColors).normalText()
        }
    )

    // SideEffect runs onHelpersChanged after the composition is applied, never during composition,
    // and only on passes that changed the helpers.
    if (scope.helpersHashCode != helpersHashCode) {
        SideEffect(onHelpersChanged)
    }
}
