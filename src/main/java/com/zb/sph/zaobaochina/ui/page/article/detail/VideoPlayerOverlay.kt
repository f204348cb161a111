/*
 * Draws the overlay layers of an inline video inside a Box: a cover image or an empty placeholder
 * box, a remaining-time badge, and a centre element. That centre element is a loading indicator, a
 * play or replay icon, or a full error view with retry. The holder keeps the video, configuration
 * and shared state objects. invoke reads playState, playerState and the fullscreen flag during
 * composition, so changes to them recompose the overlay. Layers are emitted in order, so each
 * later one draws above the cover. playState is also written here, since the retry action sets it
 * back to Idle.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import android.content.Context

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
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.vectorResource

import app.network.NetworkType
import app.theme.LocalColorPallet as LocalThemeColors
import app.theme.ThemeColors
import logging.AppLogger

import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade

import com.sg.selsadex.zb.common.compose.withTestTag
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.sg.selsadex.zb.theme.font.fontScaleRatio
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.config.VideoPlayConfigState
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.data.news.list.VideoInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.card.VideoPlayErrorView
import com.zb.sph.zaobaochina.ui.widget.news_card.card.VideoPlayerLoadingView
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayState
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayerState
import com.zb.sph.zaobaochina.utils.view.rememberImagePlaceholderPainter

import timeformat.formatTime

import dimens.LocalDimens

class VideoPlayerOverlay(
    private val videoInfo: VideoInfo,
    private val typographyScale: TypographyScaleType,
    private val playerState: VideoPlayerState,
    private val defaultText: String,
    private val colorScheme: ThemeColors,
    private val appConfig: VideoPlayConfigState,
    private val featureConfig: AppGlobalConfig?,
    private val playState: MutableState<VideoPlayState>,
    private val context: Context,
    private val durationMillis: MutableLongState,
    private val isFullscreenAllowed: Boolean,
    private val isFullscreenState: MutableState<Boolean>,
    private val currentArticleState: State<NetworkType?>
) {
    @Composable
    operator fun invoke(
        scope: BoxScope, coverImageModifier: Modifier, showCoverImage: Boolean
    ) {
        val dimens = LocalDimens.current
        val colors = LocalThemeColors.current

        // >>> Cover Image >>>
        if (showCoverImage) {
            // One painter serves as placeholder, error and fallback. A loading, failing or null
            // thumbnail therefore all show the default image, picked from the two drawables passed
            // in.
            val painter = rememberImagePlaceholderPainter(
                R.drawable.ic_list_default_image,
                R.drawable.ic_list_default_image_night
            )
            // The request is rebuilt only when the thumbnail changes, not on each recomposition. A
            // zero crossfade duration shows the loaded image without a fade.
            val imageRequest = remember(videoInfo.thumbnail) {
                ImageRequest.Builder(context)
                    .data(videoInfo.thumbnail)
                    .crossfade(0)
                    .build()
            }
            AsyncImage(
                model = imageRequest,
                contentDescription = null,
                modifier = Modifier
                    .withTestTag("iv_video_cover_image")
                    .then(coverImageModifier),
                placeholder = painter,
                error = painter,
                fallback = painter,
                contentScale = ContentScale.Crop
            )
        } else {
            // When no cover is shown, an empty Box with the same modifier and test tag keeps the
            // cover's size in the layout.
            Box(
                modifier = Modifier
                    .withTestTag("iv_video_cover_image")
                    .then(coverImageModifier)
            )
        }
        // <<< Cover Image <<<

        // >>> Duration/Progress >>>
        if (!videoInfo.duration.isNullOrEmpty() && (playState.value != VideoPlayState.Error)) {
            val scaleType = TypographyScaleType.normalizeScale(typographyScale)
            // The ratio is cached per normalized scale. It scales the badge padding so the pill
            // grows with the label's font size.
            val multiplier = remember(scaleType.ordinal) {
                scaleType.fontScaleRatio(TypographyType.Label4)
            }
            val currentPosition = playerState.position
            // Shows the time remaining, duration minus position, only while not Ended and position
            // is in [1, duration). For example, a duration of 60000 ms and a position of 15000 ms
            // formats 45000 ms. A position of 0, a position at or past the duration, or the Ended
            // state shows defaultText instead.
            ZbText(
                modifier = with(scope) { Modifier.align(Alignment.BottomEnd) }
                    .padding(
                        end = dimens.paddingSmall(),
                        bottom = dimens.paddingSmall()
                    )
                    .clip(RoundedCornerShape(dimens.cornerRadiusSmall()))
                    .background(colors.overlayBackground().copy(alpha = 0.4f))
                    .padding(
                        horizontal = dimens.paddingSmall() * multiplier,
                        vertical = dimens.paddingExtraSmall() * multiplier
                    ),
                type = TypographyType.Label4,
                scaleType = scaleType,
                text = if (playState.value != VideoPlayState.Ended && currentPosition.longValue >= 1L && currentPosition.longValue < durationMillis.longValue) {
                    (durationMillis.longValue - currentPosition.longValue).formatTime()
                } else {
                    defaultText
                },
                color = colorScheme.overlayText
            )
        }
        // <<< Duration/Progress <<<

        // >>> Play Button/Loading/Error >>>
        if (playState.value != VideoPlayState.Error) {
            // All of these must hold: not fullscreen, in-list playback allowed,
            // isFullscreenAllowed true, state Play, and the player buffering. If any one fails,
            // only playerState.isLoading can still select the loading view.
            val isPreviewPlaying =
                !isFullscreenState.value && appConfig.allowPlayVideoInList && isFullscreenAllowed && playState.value == VideoPlayState.Play && playerState.isBuffering
            // When fullscreen, in-list playback is allowed and autoplay is allowed for the current
            // network type, no centre element is drawn and only a log line is written. A null
            // featureConfig makes the comparison with true false, so the other branches run.
            if (isFullscreenState.value && appConfig.allowPlayVideoInList && featureConfig?.isVideoAutoPlayAllowed(
                    currentArticleState.value
                ) == true
            ) {
                AppLogger.e(
                    "GraphicVideoCardView",
                    "[PreviewVideoState] ${videoInfo.title} 正在全屏播放..."
                )
            } else if (isPreviewPlaying || playerState.isLoading) {
                // The loading indicator takes the play button's place, with the same centre
                // alignment, circle clip, size and translucent background.
                VideoPlayerLoadingView(
                    imageResId = R.drawable.ic_video_play_loading,
                    modifier = with(scope) {
                        Modifier
                            .withTestTag("iv_video_loading")
                            .align(Alignment.Center)
                    }
                        .padding(top = dimens.paddingMedium())
                        .clip(CircleShape)
                        .size(dimens.iconSizeLarge())
                        .background(colors.overlayBackground().copy(alpha = 0.4f))
                        .padding(dimens.paddingSmall())
                )
            } else {
                // Shown in every other case, such as Idle or Play without buffering. It uses the
                // replay icon after Ended and the play icon otherwise, tinted white over the 40%
                // overlay circle.
                Image(
                    imageVector = ImageVector.vectorResource(
                        id = if (playState.value == VideoPlayState.Ended) R.drawable.ic_video_replay else R.drawable.ic_video_play
                    ),
                    contentDescription = null,
                    modifier = with(scope) {
                        Modifier
                            .withTestTag("btn_play_or_loading")
                            .align(Alignment.Center)
                    }
                        .padding(top = dimens.paddingMedium())
                        .clip(CircleShape)
                        .size(dimens.iconSizeLarge())
                        .background(colors.overlayBackground().copy(alpha = 0.4f))
                        .padding(dimens.paddingSmall()),
                    colorFilter = ColorFilter.tint(Color.White)
                )
            }
        } else {
            // The error view fills the whole box with a 20% black scrim and replaces the badge and
            // the centre control.
            VideoPlayErrorView(
                modifier = Modifier
                    .withTestTag("v_video_error_view")
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.2f)),
                colorPallet = colorScheme,
                typographyScaleType = typographyScale,
                onRetryClick = remember(playState) {
                    // Keyed on the playState object, so the retry callback is created once per
                    // state holder and not on every recomposition. Retry puts the state back to
                    // Idle, which brings back the cover and play button.
                    { playState.value = VideoPlayState.Idle }
                }
            )
        }
        // <<< Play Button/Loading/Error <<<
    }
}
