/*
 * Draws a tappable news card with a 3:2 cover image filling the width. A bottom gradient over the
 * image holds the headline and an optional row with the section name and time. A badge is centred
 * on the card for videos and interactive articles. The remembered card state links the parts: a
 * tap calls onClick and then marks the card read in a coroutine, each resume re-reads the read
 * state, and that state picks the title colour.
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.compose.LifecycleResumeEffect
import app.analytics3.LocalTrackingContext
import app.theme.ColorPaletteLocals
import app.ui.newscard.rememberNewsCardState
import app.util.time.RelativeTimeFormat
import coil3.compose.AsyncImage
import com.sg.selsadex.zb.common.compose.singleClickable
import com.sg.selsadex.zb.common.compose.testTag
import com.sg.selsadex.zb.theme.font.TypographyScaleLocal
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.sg.selsadex.zb.theme.font.normalizeScale
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCategoryType
import com.zb.sph.zaobaochina.data.news.list.getSectionName
import com.zb.sph.zaobaochina.data.news.list.getTimeText
import com.zb.sph.zaobaochina.utils.view.mapTypographyScaleCompact
import com.zb.sph.zaobaochina.utils.view.rememberImagePlaceholderPainter
import dimens.LocalDimens
import kotlinx.coroutines.launch

@Composable
fun GraphicFloatCardView(
    modifier: Modifier,
    info: NewsCardInfo?,
    isHighlighted: Boolean,
    useAltImage: Boolean,
    onClick: () -> Unit,
) {
    val dimensions = LocalDimens.current
    val colors = ColorPaletteLocals.current
    val isInDesigner = LocalInspectionMode.current
    // In inspection mode the tracking context is not read and the page name is empty.
    val pageName = if (isInDesigner) "" else LocalTrackingContext.current.pageName
    val scope = rememberCoroutineScope()
    // Built from a nullable info, so a card with no data still gets a state object that the click
    // handler, title colour and resume effect all share.
    val cardState = info.rememberNewsCardState()
    val isRead = cardState.isRead
    val scaleFactor = TypographyScaleLocal.current

    // Keyed on scope, cardState and onClick, so the handler is rebuilt only when one of them
    // changes.
    val clickHandler: () -> Unit = remember(scope, cardState, onClick) {
        {
            onClick()
            // Tapping marks the card as read; onClick does not wait for it.
            scope.launch { cardState.markAsRead() }
            // The explicit Unit keeps the lambda's result from being the Job returned by launch.
            Unit
        }
    }

    // The caller's modifier is applied before the fill, clip and background, so the rounded clip
    // and the click area cover the whole card.
    Box(
        modifier = Modifier
            .testTag("graphics_float_card_view")
            .then(modifier)
            .fillMaxWidth()
            .clip(RoundedCornerShape(dimensions.cardCornerRadius))
            .background(colors.cardBackground)
            .singleClickable(onClick = clickHandler),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // A video image takes precedence. Otherwise the article image is used, chosen by
        // useAltImage. With no info the model is null and the fallback painter shows.
        val imageUrl = info?.item?.videoData?.image ?: info?.getImageFromArticleData(
            isRotator = useAltImage
        )

        // One painter serves as the loading, error and null-model image, so the card never shows
        // an empty area.
        val placeholderPainter = rememberImagePlaceholderPainter(
            light = R.mipmap.bg_rotator_new_light,
            dark = R.mipmap.bg_rotator_new_night
        )

        // The 3:2 ratio sets the card's height from its width; for example, 360 dp wide gives 240
        // dp tall.
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier
                .testTag("iv_cover_image")
                .fillMaxWidth()
                .aspectRatio(3f / 2f),
            placeholder = placeholderPainter,
            error = placeholderPainter,
            fallback = placeholderPainter,
            contentScale = ContentScale.Crop
        )

        // The background is set before the top padding, so the gradient (transparent to 80% black)
        // reaches above the text into that padding, and the text itself is inset by the medium
        // spacing.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .background(
                    brush = Brush.verticalGradient(
                        listOf(
                            Color.Black.copy(alpha = 0f),
                            Color.Black.copy(alpha = 0.8f)
                        )
                    )
                )
                .padding(top = dimensions.gradientTopPadding)
                .fillMaxWidth()
                .padding(dimensions.spacingMedium),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The article headline is preferred over the video title, and an empty string is used
            // when both are missing.
            val title = info?.item?.articleData?.headline ?: info?.item?.videoData?.title ?: ""
            // The highlighted colour applies only when the card is both read and highlighted;
            // every other combination uses the default text colour.
            val titleColor = if (isRead.value && isHighlighted) {
                colors.highlightedTitleColor
            } else {
                colors.defaultTextColor
            }

            // At most two lines, with the overflow cut by an ellipsis.
            ZbText(
                modifier = Modifier.testTag("tv_news_headline").fillMaxWidth(),
                type = TypographyType.Header3,
                scaleType = TypographyScaleType.normalizeScale(scaleFactor),
                text = title,
                color = titleColor,
                overflow = TextOverflow.Ellipsis,
                minLines = 1,
                maxLines = 2
            )

            // A missing section comes back as null, and a missing time comes back as an empty
            // string, so the two are tested differently below.
            val sectionName = info?.getSectionName(pageName)
            val timeText = info?.getTimeText(RelativeTimeFormat) ?: ""
            // The row is left out entirely when there is neither a section nor a time.
            if (sectionName != null || timeText.isNotEmpty()) {
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier.testTag("tv_section_name_and_publish_time")
                ) {
                    if (sectionName != null) {
                        ZbText(
                            type = TypographyType.Label4,
                            scaleType = mapTypographyScaleCompact(scaleFactor),
                            text = sectionName,
                            color = colors.defaultTextColor
                        )
                        // The gap follows only the section name, so the time starts flush left
                        // when there is no section.
                        Spacer(Modifier.width(dimensions.spacingMedium))
                    }
                    if (timeText.isNotEmpty()) {
                        ZbText(
                            type = TypographyType.Label4,
                            scaleType = mapTypographyScaleCompact(scaleFactor),
                            text = timeText,
                            color = colors.defaultTextColor
                        )
                    }
                }
            }
        }

        // Badge over the cover: play icon for videos, interactive icon for interactive articles
        val indicatorResId = if (!info?.item?.videoData?.id.isNullOrEmpty()) {
            // A non-empty video id shows the play badge whatever the article's category is.
            R.drawable.ic_video_play
        } else {
            val type = info?.item?.articleData?.newsCategoryType
            // Categories other than these two map to 0, which means no badge.
            when (type) {
                NewsCategoryType.HasVideo -> R.drawable.ic_video_play
                NewsCategoryType.Interactive -> R.drawable.ic_card_img_interactive
                else -> 0
            }
        }

        // Zero is the no-badge value, so only real resource ids are drawn.
        if (indicatorResId > 0) {
            // Centred on the whole card, not on the image alone. The clip comes before the
            // background, so the translucent black fill is circular, and the padding insets the
            // icon inside that circle.
            Image(
                imageVector = ImageVector.vectorResource(id = indicatorResId),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .clip(CircleShape)
                    .size(dimensions.iconSize)
                    .background(Color(0x66000000))
                    .padding(dimensions.spacingMedium)
            )
        }
    }

    // Keyed on cardState, so the effect restarts when the state object changes. Each time the card
    // becomes resumed, the read flag is reloaded, so reads recorded elsewhere show up here.
    LifecycleResumeEffect(cardState) {
        cardState.refreshReadState()
        // Nothing needs undoing on pause or dispose, but the effect must end with this call.
        onPauseOrDispose { }
    }
}
