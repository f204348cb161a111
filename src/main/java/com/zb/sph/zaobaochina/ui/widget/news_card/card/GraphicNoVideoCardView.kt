/*
 * Draws one news list card: an optional divider, a 16:9 cover image with a headline laid over a
 * dark gradient, then a row holding the section label, the relative publish time and a tappable
 * icon. A tap on the card body calls onLongPress with the card info and then launches markAsRead
 * in a coroutine scope tied to this composition. A tap on the icon calls onItemClick. Read state
 * comes from rememberNewsCardState(info), is refreshed on each lifecycle resume and is passed to
 * the headline. A null info still draws a full card, with the placeholder image and an empty time
 * text.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card

import com.zb.sph.zaobaochina.ui.widget.news_card.getNewsListHorizontalPadding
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.lifecycle.compose.LifecycleResumeEffect
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.common.compose.singleClickable
import com.sg.selsadex.zb.theme.font.LocalTypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.getSectionName
import com.zb.sph.zaobaochina.data.news.list.getTimeText
import com.zb.sph.zaobaochina.utils.view.drawablePainter
import com.zb.sph.zaobaochina.utils.view.mapTypographyScaleCompact
import com.zb.sph.zaobaochina.utils.view.rememberImagePlaceholderPainter
import dimens.LocalDimens
import app.ui.newscard.rememberNewsCardState
import app.theme.themeColorsOf
import androidx.compose.foundation.background
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.launch
import app.theme.LocalUiUseDarkTheme as LocalIsDarkTheme
import app.util.time.RelativeTimeFormat
import app.analytics3.LocalTrackingContext

/**
 * News card with a 16:9 cover image, the section name and publish time below it
 * and a share button.
 */
@Composable
fun GraphicNoVideoCardView(
    modifier: Modifier,
    weight: Float,
    info: NewsCardInfo?,
    isHighlighted: Boolean,
    isShowDivider: Boolean,
    onItemClick: () -> Unit,
    onLongPress: (NewsCardInfo?) -> Unit,
) {
    // The dark-theme flag only selects the palette returned by themeColorsOf, and that palette
    // supplies every color on the card.
    val isDarkTheme = LocalIsDarkTheme.current
    val isPreview = LocalInspectionMode.current
    val coroutineScope = rememberCoroutineScope()
    val colors = themeColorsOf(isDarkTheme)
    // In inspection mode the tracking context is not read, and a fixed pageName is used instead,
    // so previews render without any tracking provider.
    val pageName = if (isPreview) {
        ""
    } else {
        LocalTrackingContext.current.pageName
    }
    val context = LocalContext.current
    // The card state is remembered against info, and isRead is read from it on each recomposition,
    // so the headline follows read-state changes.
    val cardState = rememberNewsCardState(info)
    val isRead = cardState.isRead
    val typographyScale = LocalTypographyScaleType.current

    // The test tag and the caller's modifier come before fillMaxWidth, background and the click
    // handler, so any padding in the caller's modifier sits outside both the card background and
    // the tappable area.
    val appliedModifier = Modifier
        .applyTestTag("graphic_no_video_card_view")
        .then(modifier)
        .fillMaxWidth()
        .background(colors.cardBackground)
        .singleClickable(
            onClick = remember(onLongPress, info, coroutineScope, cardState) {
                {
                    onLongPress(info)
                    // The callback runs first and does not wait for markAsRead to finish.
                    coroutineScope.launch { cardState.markAsRead() }
                    // launch returns a Job, so this explicit Unit keeps the lambda typed as () ->
                    // Unit for onClick.
                    Unit
                }
            },
        )

    Column(
        modifier = appliedModifier,
        horizontalAlignment = Alignment.Start,
    ) {
        // The divider uses the same horizontal list padding as the bottom row, so its ends line up
        // with the section and time text.
        if (isShowDivider) {
            HorizontalDivider(
                modifier = Modifier
                    .padding(horizontal = getNewsListHorizontalPadding())
                    .fillMaxWidth(),
                thickness = LocalDimens.current.dividerThickness,
                color = colors.divider,
            )
        }

        val placeholderPainter = rememberImagePlaceholderPainter(
            light = R.drawable.ic_list_default_image,
            dark = R.drawable.ic_list_default_image_night,
        )

        // The box height follows from the full width at 16:9, so a 360dp-wide card gets a cover
        // about 202.5dp tall, and the centered content fills it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(ratio = 16f / 9f),
            contentAlignment = Alignment.Center,
        ) {
            val imageModifier = Modifier
                .applyTestTag("iv_video_cover_image")
                .fillMaxWidth()
                .aspectRatio(ratio = 16f / 9f)

            // The request is rebuilt only when info changes, so recomposition does not start a new
            // load, and crossfade is off so the loaded image replaces the placeholder at once.
            val imageRequest = remember(info) {
                ImageRequest.Builder(context)
                    .data(info?.getImageFromArticleData())
                    .crossfade(false)
                    .build()
            }

            // One painter covers all three Coil states: placeholder while loading, fallback when
            // the data is null, and error when the load fails. Crop fills the 16:9 frame and trims
            // whichever edges overflow.
            AsyncImage(
                model = imageRequest,
                modifier = imageModifier,
                contentDescription = null,
                placeholder = placeholderPainter,
                fallback = placeholderPainter,
                error = placeholderPainter,
                contentScale = ContentScale.Crop,
            )

            // Declared after the image, so the gradient and headline draw on top of the cover.
            // Transparent-to-black gradient over the whole cover, under the headline.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(Brush.verticalGradient(listOf(Color.Black.copy(alpha = 0.6f), Color.Transparent))),
            ) {
                // The headline content is invoked with the gradient box as its receiver, so it
                // lays out inside that box, and it receives isRead through its state parameter.
                CardHeadlineContent(
                    info = info,
                    highlighted = isHighlighted,
                    colors = colors,
                    typography = typographyScale,
                    state = isRead,
                    kind = 0,
                ).invoke(this)
            }
        }

        // The bottom row carries the list padding at both ends, with spacing above it and bottom
        // padding below it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = getNewsListHorizontalPadding(),
                    top = LocalDimens.current.spacing,
                    end = getNewsListHorizontalPadding(),
                    bottom = LocalDimens.current.bottomPadding,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                modifier = Modifier.applyTestTag("tv_section_name_and_publish_time"),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // When there is no section name, both the label and the spacer after it are
                // skipped, so the time text starts at the row's start edge.
                val sectionName = info?.getSectionName(pageName = pageName)
                if (sectionName != null) {
                    ZbText(
                        type = TypographyType.Label4,
                        scaleType = mapTypographyScaleCompact(typographyScale),
                        text = sectionName,
                        color = colors.labelTextColor,
                    )

                    Spacer(modifier = Modifier.width(LocalDimens.current.spacing))
                }

                // A null info or a null time result becomes an empty string, so the time label is
                // still composed and keeps its place in the row.
                val timeText = info?.getTimeText(
                    timeType = RelativeTimeFormat,
                ).orEmpty()

                ZbText(
                    type = TypographyType.Label4,
                    scaleType = mapTypographyScaleCompact(typographyScale),
                    text = timeText,
                    color = colors.labelTextColor,
                )
            }

            // The weighted spacer takes all width left over by the label row and the icon, which
            // pushes the icon against the end padding.
            Spacer(modifier = Modifier.weight(1f))

            val shareIcon = drawablePainter(R.drawable.ic_share_video_night)

            // The icon's handler calls only onItemClick. Unlike a tap on the card body, it does
            // not launch markAsRead.
            Image(
                modifier = Modifier
                    .size(LocalDimens.current.iconSize)
                    .singleClickable(
                        onClick = { onItemClick() },
                    ),
                painter = shareIcon,
                contentDescription = null,
                contentScale = ContentScale.Fit,
            )
        }
    }

    // Keyed on cardState so the effect is set up again when the card's state changes. The block
    // still runs on every ON_RESUME, refreshing the read state each time the lifecycle resumes.
    // Nothing needs undoing on pause.
    LifecycleResumeEffect(cardState) {
        cardState.refreshReadState()
        // LifecycleResumeEffect requires its block to end with onPauseOrDispose, so an empty
        // handler is still given.
        onPauseOrDispose { /* no-op */ }
    }
}
