package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.sg.selsadex.zb.theme.font.fontScaleRatio
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayState
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayerState
import com.zb.sph.zaobaochina.utils.view.rememberImagePlaceholderPainter
import dimens.LocalDimens
import app.compose.preview.ThemeConfig
import app.theme.ThemeColors
import timeformat.formatTime
import com.sg.selsadex.zb.theme.R as ThemeR

/**
 * Content of a video card's player area while the player shows its cover: the cover image, the
 * gradient overlay with the headline, the duration label and one centre control (loading,
 * play/replay, or the error view).
 *
 * @param coverModifier the player's modifier for the cover (it draws the last frame when there is one)
 * @param showCoverImage false when the player has a frame to show instead of the cover image
 */
@Composable
fun BoxScope.GraphicVideoCardPlayerContent(
    coverModifier: Modifier,
    showCoverImage: Boolean,
    info: NewsCardInfo?,
    isHighlighted: Boolean,
    isRead: MutableState<Boolean>,
    showDuration: Boolean,
    durationText: String,
    showPlayIcon: Boolean,
    typographyScale: TypographyScaleType,
    colors: ThemeColors,
    videoPlayerState: VideoPlayerState,
) {
    val context = LocalContext.current
    val dimens = LocalDimens.current
    val videoPlayState = videoPlayerState.playState

    // A card without a cover image to draw gets an empty Box with the same test tag and modifier,
    // so the slot keeps its layout.
    if (showCoverImage) {
        val placeholderPainter = rememberImagePlaceholderPainter(
            light = R.drawable.ic_list_default_image,
            dark = R.drawable.ic_list_default_image_night,
        )
        // The image request is rebuilt only when the card info changes. Crossfade is off so the
        // cover appears at once; a null image shows the placeholder.
        val imageRequest = remember(info) {
            ImageRequest.Builder(context)
                .data(info?.getImageFromArticleData())
                .crossfade(false)
                .build()
        }
        AsyncImage(
            model = imageRequest,
            contentDescription = null,
            modifier = Modifier.applyTestTag("iv_video_cover_image").then(coverModifier),
            placeholder = placeholderPainter,
            error = placeholderPainter,
            fallback = placeholderPainter,
            contentScale = ContentScale.Crop,
        )
    } else {
        Box(modifier = Modifier.applyTestTag("iv_video_cover_image").then(coverModifier))
    }

    // The gradient overlay with the headline is drawn in every state except Error, where the error
    // view below covers the area instead.
    if (videoPlayState.value != VideoPlayState.Error) {
        VideoPlayerGradientEffectView(scope = this) {
            CardHeadlineContent(
                info = info,
                highlighted = isHighlighted,
                colors = colors,
                typography = typographyScale,
                state = isRead,
                kind = 1,
            ).invoke(this)
        }
    }

    // The label needs showDuration, a non-empty durationText and a state other than Error.
    if (showDuration && durationText.isNotEmpty() && videoPlayState.value != VideoPlayState.Error) {
        val normalizedScale = TypographyScaleType.normalizeScale(typographyScale)
        // The font scale ratio is cached per normalized scale.
        val effectiveFactor = remember(normalizedScale) { normalizedScale.fontScaleRatio(TypographyType.Label4) }
        // The 0.5dp vertical padding grows with the label's font scale.
        val contentVerticalPadding =
            (if (ThemeConfig.isUseOriginalDimens) 0.5.dp else dimensionResource(ThemeR.dimen.dp_0_5)) * effectiveFactor
        val position = videoPlayerState.position.longValue
        val duration = videoPlayerState.duration.longValue
        // Remaining time replaces the static text only when the state is not Ended and the
        // position lies in [1, duration).
        val remainingText = if (videoPlayState.value != VideoPlayState.Ended && position in 1 until duration) {
            (duration - position).formatTime()
        } else {
            null
        }
        ZbText(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = dimens.paddingSmall, bottom = dimens.bottomPadding)
                .clip(RoundedCornerShape(dimens.cornerRadius))
                .background(color = colors.overlayBackground)
                .padding(horizontal = dimens.paddingSmall * effectiveFactor, vertical = contentVerticalPadding),
            type = TypographyType.Label4,
            scaleType = normalizedScale,
            text = remainingText ?: durationText,
            color = colors.overlayText,
            style = TextStyle.Default.copy(platformStyle = PlatformTextStyle(includeFontPadding = false)),
        )
    }

    if (videoPlayState.value != VideoPlayState.Error) {
        // While the cover still shows in Play (first frame not drawn yet) or the video is being
        // fetched, a spinner is shown; otherwise the play button, which switches to the replay
        // icon once the state is Ended. A tap anywhere on the card goes to the card's click.
        if (videoPlayState.value == VideoPlayState.Play || videoPlayerState.isLoading) {
            VideoPlayerLoadingView(
                imageResId = R.drawable.ic_video_play_loading,
                modifier = Modifier
                    .applyTestTag("iv_video_loading")
                    .align(Alignment.Center)
                    .padding(top = dimens.topPadding)
                    .clip(CircleShape)
                    .size(dimens.iconSize)
                    .background(color = colors.overlayBackground.copy(alpha = 0.4f))
                    .padding(all = dimens.paddingSmall),
            )
        } else if (showPlayIcon) {
            Image(
                imageVector = ImageVector.vectorResource(
                    id = if (videoPlayState.value != VideoPlayState.Ended) {
                        R.drawable.ic_video_play
                    } else {
                        R.drawable.ic_video_fullscreen_replay
                    },
                ),
                contentDescription = null,
                modifier = Modifier
                    .applyTestTag("btn_play_or_loading")
                    .align(Alignment.Center)
                    .padding(top = dimens.topPadding)
                    .clip(CircleShape)
                    .size(dimens.iconSize)
                    .background(color = colors.overlayBackground.copy(alpha = 0.4f))
                    .padding(all = dimens.paddingSmall),
                colorFilter = ColorFilter.tint(Color.White),
            )
        }
    } else {
        // Retry puts the state back to Idle, which brings back the cover and play button.
        VideoPlayErrorView(
            modifier = Modifier
                .applyTestTag("v_video_error_view")
                .fillMaxSize()
                .background(color = Color.Black.copy(alpha = 0.2f)),
            colorPallet = colors,
            typographyScaleType = typographyScale,
            onRetryClick = { videoPlayState.value = VideoPlayState.Idle },
        )
    }
}
