/*
 * Draws a news card as a rounded, full-width column. The column holds an optional top divider,
 * then a clickable body, then an optional bottom divider. The body shows a 16:9 cover image with a
 * video overlay, a headline of up to two lines, and a row with the section name and the publish
 * time. The read state from rememberNewsCardState sets the headline colour, and a click calls
 * onItemClick before launching markAsRead. LifecycleResumeEffect calls refreshReadState on every
 * resume, and the cover shows a theme-dependent default drawable until the async image load
 * succeeds.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import divider.cardDividerView
import components.VideoMediaOverlay
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import androidx.appcompat.content.res.AppCompatResources
import app.ui.newscard.rememberNewsCardState
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.sg.selsadex.zb.audio_player.ui.page.clipRounded
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.common.compose.singleClickable
import com.sg.selsadex.zb.theme.font.LocalTypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.sg.selsadex.zb.theme.font.normalizeScale
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.data.news.list.BorderConfig
import com.zb.sph.zaobaochina.data.news.list.BorderInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.getSectionName
import com.zb.sph.zaobaochina.data.news.list.getTimeText
import com.zb.sph.zaobaochina.ui.widget.news_card.getNewsListHorizontalPadding
import com.zb.sph.zaobaochina.utils.view.mapTypographyScaleCompact
import kotlinx.coroutines.launch
import dimens.LocalDimens
import app.theme.LocalColorPallet as LocalColorPalette
import app.theme.LocalUiUseDarkTheme
import app.util.time.RelativeTimeFormat
import app.analytics3.LocalTrackingContext

// Card with a full-width 16:9 cover image, headline, section name and publish time
@Composable
fun PosterRoundedCardView(
    modifier: Modifier,
    showSource: Boolean,
    isCompact: Boolean,
    cardState: NewsCardInfo?,
    isSelected: Boolean,
    onItemClick: () -> Unit,
) {
    val dimens = LocalDimens.current
    val colorPallet = LocalColorPalette.current
    Column(
        modifier = Modifier
            .applyTestTag("graphic_card_view")
            .then(modifier)
            .fillMaxWidth()
            .clipRounded(dimens)
            .background(colorPallet.cardBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // In inspection mode the tracking context is not read and an empty page name is used
        // instead; pageName is only used by getSectionName in the label row below.
        val pageName = if (LocalInspectionMode.current) "" else LocalTrackingContext.current.pageName
        // This scope lives as long as this composition, so a markAsRead launched from a click is
        // cancelled if the card leaves the composition.
        val coroutineScope = rememberCoroutineScope()

        // Holds the read state of the card, used to dim the headline
        val cardStateState = rememberNewsCardState(cardState)
        // Reading through the delegate makes the headline recompose whenever the read state
        // changes.
        val isRead by cardStateState.isRead
        val localScaleType = LocalTypographyScaleType.current
        // Uses the layout's border when present; otherwise, if showSource is true, a BorderInfo
        // built from BorderConfig(width = 1) replaces the null border.
        var border = cardState?.layout?.border
        if (showSource && border == null) {
            border = BorderInfo(BorderConfig(width = 1))
        }
        // The top divider sits outside the clickable, padded body, so it is not part of the click
        // target.
        cardDividerView(config = border?.top, horizontalPadding = getNewsListHorizontalPadding())
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .singleClickable(
                    onClick = {
                        onItemClick()
                        // onItemClick runs first and does not wait for markAsRead to finish.
                        coroutineScope.launch { cardStateState.markAsRead() }
                    }
                )
                .padding(
                    vertical = dimens.verticalSpacing,
                    horizontal = getNewsListHorizontalPadding()
                ),
            horizontalAlignment = Alignment.Start
        ) {
            // The fallback drawable is chosen by the dark-theme flag, picking the night variant in
            // dark mode.
            val defaultPainter = rememberDrawablePainter(
                drawable = AppCompatResources.getDrawable(
                    LocalContext.current,
                    if (LocalUiUseDarkTheme.current) {
                        R.drawable.ic_list_default_image_night
                    } else {
                        R.drawable.ic_list_default_image
                    }
                )
            )

            // This is null when cardState is null, and the async painter then receives a null
            // model.
            val imagePreview =
                cardState?.getImageFromArticleData()
            val liveImagePainter = rememberAsyncImagePainter(model = imagePreview)
            // The painter state is collected with lifecycle awareness, so the choice of painter
            // below recomposes as loading progresses.
            val liveFactory = liveImagePainter.state.collectAsStateWithLifecycle()
            Box(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Only the Success state shows the loaded image; for example, Loading and Error
                // both keep defaultPainter visible, so the 16:9 area is never blank.
                Image(
                    painter = if (liveFactory.value is AsyncImagePainter.State.Success) {
                        liveImagePainter
                    } else {
                        defaultPainter
                    },
                    contentDescription = null,
                    modifier = Modifier
                        .applyTestTag("iv_cover_image")
                        .fillMaxWidth()
                        .aspectRatio(16f / 9f)
                        .clipRounded(dimens),
                    contentScale = ContentScale.Crop
                )
                // The overlay is declared after the Image inside the Box, so it draws on top of
                // the cover.
                VideoMediaOverlay(cardState)
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimens.verticalSpacing, bottom = dimens.bottomSpacing)
            ) {
                // The headline dims only when the card is both read and compact; with isRead true
                // and isCompact false, it keeps titleColor.
                ZbText(
                    modifier = Modifier
                        .applyTestTag("tv_news_headline")
                        .fillMaxWidth(),
                    type = TypographyType.Header3,
                    scaleType = TypographyScaleType.normalizeScale(localScaleType),
                    text = cardState?.item?.articleData?.headline.orEmpty(),
                    color = if (isRead && isCompact) {
                        LocalColorPalette.current.readTitleColor
                    } else {
                        LocalColorPalette.current.titleColor
                    },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    minLines = 1,
                )
                Row(
                    modifier = Modifier
                        .applyTestTag("tv_section_name_and_publish_time")
                        .padding(
                            top = dimens.labelTopSpacing,
                        )
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The section name and its spacer appear only when getSectionName returns
                    // non-null, so without a section the time text starts at the row's left edge.
                    cardState?.getSectionName(pageName)?.let {
                        ZbText(
                            type = TypographyType.Label4,
                            scaleType = mapTypographyScaleCompact(localScaleType),
                            text = it,
                            color = LocalColorPalette.current.labelColor,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                        // This spacer keeps labelSpacing between the section name and the time,
                        // and exists only when a section name is shown.
                        Spacer(modifier = Modifier.width(dimens.labelSpacing))
                    }
                    // The time uses the same compact scale and label colour as the section name,
                    // so the two labels match.
                    ZbText(
                        type = TypographyType.Label4,
                        scaleType = mapTypographyScaleCompact(localScaleType),
                        text = cardState?.run {
                            // getTimeText is called with RelativeTimeFormat; when cardState is
                            // null the run block is skipped and the elvis operator yields an empty
                            // string.
                            cardState.getTimeText(RelativeTimeFormat)
                        } ?: "",
                        color = LocalColorPalette.current.labelColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        }
        // The bottom divider mirrors the top one, using border?.bottom and the same horizontal
        // padding.
        cardDividerView(config = border?.bottom, horizontalPadding = getNewsListHorizontalPadding())
        // Keyed on the card state, so a new card restarts it. onResumeEffect runs on every
        // ON_RESUME, including the first one while the card is on screen.
        LifecycleResumeEffect(cardStateState) {
            // Reloads the read state each time the lifecycle resumes, so isRead and the headline
            // colour reflect the current value when the screen returns.
            cardStateState.refreshReadState()
            // Nothing is undone on pause or dispose.
            onPauseOrDispose { }
        }
    }
}
