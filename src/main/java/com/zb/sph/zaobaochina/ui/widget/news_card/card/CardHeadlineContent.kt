/*
 * Draws a news card's headline as a two-line, ellipsized Header3 text pinned to the top-start of
 * the caller's Box. The caller supplies the card data, theme colors, typography scale and a
 * boolean state, and calls the object like a function inside a BoxScope. The `kind` value picks a
 * branch, and the `state` and `highlighted` values together pick the text color.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow

import app.theme.ThemeColors
import com.sg.selsadex.zb.common.compose.testTag
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.sg.selsadex.zb.theme.font.normalizeScale
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import dimens.LocalDimens

/**
 * Holds everything the headline needs so that `invoke` takes only the Box scope. Because `state`
 * is a MutableState, reading `state.value` during composition makes the headline recompose with a
 * new color whenever the value flips.
 */
class CardHeadlineContent(
    val info: NewsCardInfo?,
    val highlighted: Boolean,
    val colors: ThemeColors,
    val typography: TypographyScaleType,
    val state: MutableState<Boolean>,
    val kind: Int,
) {

    // kind 区分标题所在的卡片：0 为 GraphicNoVideoCardView，其余为 GraphicVideoCardView
    @Composable
    operator fun invoke(scope: BoxScope) {
        // Each branch gives ZbText the same modifier, text, color rule and typography, so editing
        // only one branch makes the two card kinds look different.
        when (kind) {
            // `with(scope)` brings BoxScope into reach so that `align(Alignment.TopStart)`
            // resolves. A missing info, item, articleData or headline all end in `orEmpty()`, so
            // the text is never null.
            0 -> with(scope) {
                // 标题
                ZbText(
                    modifier = Modifier
                        .testTag("tv_news_headline")
                        .align(Alignment.TopStart)
                        .fillMaxWidth()
                        .padding(
                            start = LocalDimens.current.smallSpacing(),
                            top = LocalDimens.current.headlineTopPadding(),
                            end = LocalDimens.current.smallSpacing(),
                        ),
                    text = info?.item?.articleData?.headline.orEmpty(),
                    color = if (state.value && highlighted) {
                        // This color is used only when both the state value and `highlighted` are
                        // true. For example, state true with highlighted false still falls through
                        // to the media headline color.
                        colors.readHeadlineColor()
                    } else {
                        // Used whenever either flag is false, including the initial false state.
                        colors.mediaHeadlineColor()
                    },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    type = TypographyType.Header3,
                    scaleType = TypographyScaleType.normalizeScale(typography),
                )
            }

            else -> with(scope) {
                // 标题
                ZbText(
                    modifier = Modifier
                        .testTag("tv_news_headline")
                        .align(Alignment.TopStart)
                        .fillMaxWidth()
                        .padding(
                            start = LocalDimens.current.smallSpacing(),
                            top = LocalDimens.current.headlineTopPadding(),
                            end = LocalDimens.current.smallSpacing(),
                        ),
                    text = info?.item?.articleData?.headline.orEmpty(),
                    color = if (state.value && highlighted) {
                        colors.readHeadlineColor()
                    } else {
                        colors.mediaHeadlineColor()
                    },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    type = TypographyType.Header3,
                    scaleType = TypographyScaleType.normalizeScale(typography),
                )
            }
        }
    }
}
