/*
 * Builds the previous/next article footer inside a ConstraintLayout scope. Each neighbour that
 * exists gets a label button and a headline, and a vertical divider is added only when both exist.
 * Each composition first writes the tracker state, snapshots the scope's helpers hash, and resets
 * the scope before defining constraints. If the hash differs afterwards, onHelpersChanged is
 * scheduled. The title and divider constraints are cached with remember, so they are rebuilt only
 * when their keys change.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.theme.ThemeColors
import com.sg.selsadex.zb.common.compose.tapClickable
import com.sg.selsadex.zb.theme.font.TypographyScaleLocal
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.sg.selsadex.zb.theme.font.normalizeScale
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo
import dimens.Dimens

internal class PreviousNextContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val preNextArticle: Pair<NewsArticleListInfo?, NewsArticleListInfo?>,
    private val localColor: ThemeColors,
    private val localDimens: Dimens,
    private val onPreviousClick: () -> Unit,
    private val onNextClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Writing the tracker at the start of every composition ties whatever reads it to this
        // content being recomposed.
        contentTracker.value = Unit
        // The hash is taken before reset, so the later comparison shows whether the helpers
        // defined in this pass differ from the previous ones.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        with(scope) {
            // All five references are created every time; any reference whose side is absent is
            // simply never constrained.
            val (previousImage, nextImage, previousText, nextText, divider) = createRefs()
            // 左侧
            preNextArticle.first?.let { previousNewsArticleListItem ->
                val previousBtnModifier = Modifier
                    .constrainAs(previousImage) {
                        // The previous button sits at the top-start corner, and the next button
                        // mirrors it at the top-end corner.
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }.background(
                        color = localColor.cardBackground,
                        shape = RoundedCornerShape(
                            topStart = localDimens.cornerRadius,
                            bottomEnd = localDimens.cornerRadiusSmall,
                        ),
                    )
                    .tapClickable(
                        onClick = onPreviousClick,
                    )
                    .padding(
                        horizontal = localDimens.horizontalPadding,
                        vertical = localDimens.verticalPadding,
                    )
                // Background comes before padding in the chain, so the card colour fills the
                // padded button; only the top-start and bottom-end corners are rounded.
                ZbText(
                    modifier = previousBtnModifier,
                    type = TypographyType.Label1,
                    color = localColor.labelColor,
                    text = stringResource(R.string.article_details_page_btn_previous_article),
                )
                // The constraint object is passed to constrainAs as the title's constraints and is
                // rebuilt only when one of the three keys changes, such as when a new article pair
                // arrives.
                val barrier = remember(
                    previousImage,
                    preNextArticle,
                    divider,
                ) {
                    PreviousTitleConstraints(
                        previousImage,
                        preNextArticle,
                        divider
                    )
                }
                // A null headline shows as empty text, and long headlines are cut at three lines
                // with an ellipsis, scaled by the normalized local typography scale.
                ZbText(
                    modifier = Modifier
                        .constrainAs(previousText, barrier)
                        .padding(
                            horizontal = localDimens.touchHorizontalPadding,
                            vertical = localDimens.touchVerticalPadding,
                        )
                        .clickable(
                            onClick = onPreviousClick,
                        ),
                    type = TypographyType.Header3,
                    scaleType = TypographyScaleType.normalizeScale(TypographyScaleLocal.current),
                    color = localColor.titleColor,
                    text = previousNewsArticleListItem.headline.orEmpty(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                )
            }


            // The divider needs both neighbours. With only one, the divider reference stays
            // unconstrained even though the title constraints still receive it.
            if (preNextArticle.first != null && preNextArticle.second != null) {
                // Keyed on both title references and the dimens, so a dimension change rebuilds
                // the divider constraints.
                val barrier = remember(
                    previousText,
                    localDimens,
                    nextText,
                ) {
                    DescriptionConstraints(
                        previousText,
                        localDimens,
                        nextText
                    )
                }
                VerticalDivider(
                    modifier = Modifier.constrainAs(
                        divider,
                        barrier
                    ),
                    color = localColor.dividerColor
                )
            }

            // 右侧
            preNextArticle.second?.let { nextNewsArticleListItem ->
                val previousBtnModifier = Modifier
                    .constrainAs(nextImage) {
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                    }.background(
                        color = localColor.cardBackground,
                        shape = RoundedCornerShape(
                            topEnd = localDimens.cornerRadius,
                            bottomStart = localDimens.cornerRadiusSmall,
                        ),
                    )
                    .tapClickable(
                        onClick = onNextClick,
                    )
                    .padding(
                        horizontal = localDimens.horizontalPadding,
                        vertical = localDimens.verticalPadding,
                    )
                ZbText(
                    modifier = previousBtnModifier,
                    type = TypographyType.Label1,
                    color = localColor.labelColor,
                    text = stringResource(R.string.article_details_page_btn_next_article),
                )
                // This mirrors the previous side: it is keyed on the next button, the article pair
                // and the divider.
                val nextstart = remember(
                    nextImage,
                    preNextArticle,
                    divider
                ) {
                    NextTitleConstraints(nextImage, preNextArticle, divider)
                }
                ZbText(
                    modifier = Modifier
                        .constrainAs(nextText, nextstart)
                        .padding(
                            horizontal = localDimens.touchHorizontalPadding,
                            vertical = localDimens.touchVerticalPadding,
                        )
                        .clickable(
                            onClick = onNextClick,
                        ),
                    type = TypographyType.Header3,
                    scaleType = TypographyScaleType.normalizeScale(TypographyScaleLocal.current),
                    color = localColor.titleColor,
                    text = nextNewsArticleListItem.headline.orEmpty(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                )
            }

        }
        // Only when the helper definitions changed in this pass is the callback scheduled;
        // SideEffect runs it after the composition is applied.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
