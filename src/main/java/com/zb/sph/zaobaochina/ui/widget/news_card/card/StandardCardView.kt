/*
 * Renders one news list card as a Compose layout: an optional playback indicator, a headline with
 * keyword emphasis, a section and time line, and an optional thumbnail, framed by top and bottom
 * dividers. A remembered card state holder supplies the read flag that colors the headline. The
 * holder refreshes that flag on every lifecycle resume and updates it after a normal tap. Taps go
 * to one of two paths chosen by whether isPlaying is null. Borders come from the card layout, or
 * from a default top line when requested.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.compose.LifecycleResumeEffect
import coil3.compose.AsyncImage
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.painterResource
import app.analytics3.LocalTrackingContext
import app.theme.LocalUiUseDarkTheme
import app.ui.newscard.rememberNewsCardState
import com.sg.selsadex.zb.common.compose.singleClickable
import com.sg.selsadex.zb.common.compose.withTestTag
import com.sg.selsadex.zb.theme.font.LocalTypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbAnnotatedText
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.data.news.list.BorderConfig
import com.zb.sph.zaobaochina.data.news.list.BorderInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.getSectionName
import com.zb.sph.zaobaochina.data.news.list.getTimeText
import com.zb.sph.zaobaochina.ui.widget.news_card.getNewsListHorizontalPadding
import com.zb.sph.zaobaochina.utils.view.mapTypographyScaleCompact
import components.VideoMediaOverlay
import dimens.LocalDimens
import divider.cardDividerView
import highlight.KeywordHighlighter
import kotlinx.coroutines.launch
import app.theme.LocalColorPallet as LocalThemeColors
import app.util.time.RelativeTimeFormat

/**
 * Standard news card: headline, section name and publish time, an optional
 * thumbnail on the right, and border lines above and below the content.
 *
 * @param cardInfo Card payload; null shows empty texts.
 * @param isHighlighted When true, the headline takes the red color while the card state is set.
 * @param isPlaying Non-null shows the playback indicator and sends taps to [onVideoAction].
 * @param showDefaultBorder When true and the card layout has no border, a top border of width 1 is used.
 * @param sectionOverride Used instead of the current section as the section name fallback.
 * @param onSelect Tap handler while [isPlaying] is null.
 * @param onVideoAction Tap handler while [isPlaying] is non-null.
 * @param highlights Keywords emphasized in the headline.
 */
@Composable
fun StandardCardView(
    modifier: Modifier = Modifier,
    cardInfo: NewsCardInfo?,
    isHighlighted: Boolean = true,
    isSelected: Boolean = false,
    isPlaying: Boolean? = null,
    showDefaultBorder: Boolean,
    sectionOverride: String? = null,
    onSelect: (NewsCardInfo) -> Unit = {},
    onVideoAction: ((NewsCardInfo?, Boolean) -> Unit)? = null,
    highlights: List<String>? = null,
) {
    // The caller's modifier is chained after the test tag, and fillMaxWidth is applied last, so
    // the card always spans the full width whatever the caller passes.
    Column(
        modifier = Modifier.withTestTag("standard_news_card_view").then(modifier).fillMaxWidth(),
    ) {
        val typographyScale = LocalTypographyScaleType.current
        val coroutineScope = rememberCoroutineScope()
        // The holder is remembered per cardInfo; its isRead value drives the headline color below
        // and is updated by both the resume refresh and markAsRead.
        val cardStateHolder = rememberNewsCardState(cardInfo)
        val cardState = cardStateHolder.isRead

        // Runs the refresh each time the lifecycle resumes. Keyed on the card state, so a new
        // cardInfo restarts this effect. The pause block is empty because the API requires one.
        LifecycleResumeEffect(cardStateHolder) {
            cardStateHolder.refreshReadState()
            onPauseOrDispose { }
        }

        // Section fallback: the explicit override when given, otherwise the
        // current section; empty in inspection mode.
        val sectionFallback = if (LocalInspectionMode.current) {
            ""
        } else {
            sectionOverride ?: LocalTrackingContext.current.pageName
        }

        // The layout border wins when present. Example: showDefaultBorder true with a null layout
        // border gives BorderInfo(top width 1) and no bottom config, so only the top divider gets
        // a configuration.
        var borderInfo = cardInfo?.layout?.border
        if (showDefaultBorder && borderInfo == null) {
            borderInfo = BorderInfo(top = BorderConfig(width = 1))
        }

        // The top divider sits outside the clickable Row, so it is not part of the tap target.
        cardDividerView(
            config = borderInfo?.top,
            horizontalPadding = getNewsListHorizontalPadding(),
        )

        //Row
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .then(
                    if (isPlaying == null) {
                        // Normal path: onSelect runs only when cardInfo is non-null, but
                        // markAsRead is launched in the remembered scope on every tap, including a
                        // null card.
                        Modifier.singleClickable(
                            onClick = {
                                cardInfo?.let { nonNullCardInfo -> onSelect(nonNullCardInfo) }
                                coroutineScope.launch { cardStateHolder.markAsRead() }
                            },
                        )
                    } else {
                        // Media path: cardInfo is passed through even when null, together with the
                        // current playing flag, so the handler decides what to toggle.
                        Modifier.clickable {
                            onVideoAction?.invoke(cardInfo, isPlaying)
                        }
                    },
                )
                .padding(
                    horizontal = getNewsListHorizontalPadding(),
                    vertical = LocalDimens.current.cardVerticalPadding,
                ),
        ) {
            // The indicator is present for both true and false playing values and animates in and
            // out only when isPlaying switches between null and non-null.
            AnimatedVisibility(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(end = LocalDimens.current.smallSpacing),
                visible = isPlaying != null,
                enter = scaleIn().plus(fadeIn()),
                exit = scaleOut().plus(fadeOut()),
            ) {
                // Only true sets rollState; a false value still shows the icon, with rollState
                // off.
                AudioBarsIcon(rollState = isPlaying == true)
            }
            //Column
            Column(
                modifier = Modifier
                    .padding(end = LocalDimens.current.contentSpacing)
                    .weight(1f),
            ) {
                val highlightColor = LocalThemeColors.current.primaryColor
                // The annotated headline is rebuilt only when the item, the keyword list or the
                // theme's primary color changes, so recomposition from read-state changes reuses
                // it. A null list becomes empty through orEmpty.
                val headlineText = remember(cardInfo?.item, highlights, highlightColor) {
                    val builder = AnnotatedString.Builder(cardInfo?.item?.articleData?.headline ?: "")
                    with(KeywordHighlighter) {
                        builder.appendHighlighted(
                            cardInfo?.item?.articleData?.headline ?: "",
                            highlights.orEmpty(),
                            SpanStyle(color = highlightColor, fontWeight = FontWeight.Bold),
                        )
                    }
                    builder.toAnnotatedString()
                }
                // Both conditions are needed: with isHighlighted false the headline keeps the
                // secondary color even after the read flag becomes true.
                val headlineColor = if (cardState.value && isHighlighted) {
                    LocalThemeColors.current.RedColor
                } else {
                    LocalThemeColors.current.SubOnBackgroundColor
                }

                // The headline uses normalizeScale while the info labels below use
                // mapTypographyScaleCompact, so the two lines can respond differently to the same
                // user text scale.
                ZbAnnotatedText(
                    modifier = Modifier.withTestTag("tv_news_headline").fillMaxWidth(),
                    type = TypographyType.Header3,
                    scaleType = TypographyScaleType.normalizeScale(typographyScale),
                    text = headlineText,
                    color = headlineColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    minLines = 1,
                    textAlign = TextAlign.Start,
                )

                Row(
                    modifier = Modifier
                        .withTestTag("tv_section_name_and_publish_time")
                        .padding(top = LocalDimens.current.infoTopPadding),
                ) {
                    // A null result, which includes a null cardInfo, drops both the section label
                    // and its trailing spacer, so the time text starts flush left.
                    val sectionName = cardInfo?.getSectionName(sectionFallback)
                    if (sectionName != null) {
                        ZbText(
                            type = TypographyType.Label4,
                            scaleType = mapTypographyScaleCompact(typographyScale),
                            text = sectionName,
                            color = LocalThemeColors.current.ThirtiaryColor,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                        Spacer(modifier = Modifier.width(LocalDimens.current.smallSpacing))
                    }
                    // The time text is always laid out, even as an empty string, so the info row
                    // keeps its height when cardInfo is null.
                    val timeText = cardInfo?.getTimeText(RelativeTimeFormat) ?: ""
                    ZbText(
                        type = TypographyType.Label4,
                        scaleType = mapTypographyScaleCompact(typographyScale),
                        text = timeText,
                        color = LocalThemeColors.current.ThirtiaryColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }

            // Remembered on cardInfo, so the image lookup is not repeated on recompositions for
            // the same card.
            val imageUrl = remember(cardInfo) { cardInfo?.getImageFromArticleData() }
            // The thumbnail box is shown for an image or for any video with a source.
            if (!imageUrl.isNullOrEmpty() ||
                cardInfo?.item?.articleData?.videos?.any { !it.value.isNullOrEmpty() } == true
            ) {
                // The text column's weight makes it take what is left after this box. The box
                // takes 36% of the incoming width and gets its height from the 1.5 aspect ratio;
                // for example, 300dp gives 108dp by 72dp.
                Box(modifier = Modifier.fillMaxWidth(0.36f).aspectRatio(1.5f)) {
                    // One painter serves as the loading, error and null-model image, with a night
                    // variant when the dark theme is active.
                    val placeholder = painterResource(
                        if (LocalUiUseDarkTheme.current) {
                            R.drawable.ic_list_default_image_night
                        } else {
                            R.drawable.ic_list_default_image
                        },
                    )
                    // When the box is shown only because a video has a source, imageUrl can be
                    // null and Coil then draws the fallback painter.
                    AsyncImage(
                        model = imageUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .withTestTag("iv_news_image")
                            .matchParentSize()
                            .clip(RoundedCornerShape(LocalDimens.current.imageCornerRadius)),
                        placeholder = placeholder,
                        error = placeholder,
                        fallback = placeholder,
                        contentScale = ContentScale.Crop,
                    )

                    // Declared after the image inside the Box, so the overlay is drawn on top of
                    // the thumbnail.
                    VideoMediaOverlay(cardInfo)
                }
            }
        }

        // Unlike the top divider, no horizontal padding is passed here, so the bottom line uses
        // the divider's own default inset.
        cardDividerView(
            config = borderInfo?.bottom,
        )
    }
}
