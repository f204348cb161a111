package com.zb.sph.zaobaochina.ui.widget.news_card.card

import com.zb.sph.zaobaochina.utils.json.toJson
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
import androidx.compose.foundation.text.contextmenu.provider.c_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.bytedance.applog.log.m_2
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.sg.selsadex.zb.theme.font.fontScaleRatio
import com.sg.selsadex.zb.theme.font.normalizeScale
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.app.config.VideoPlayConfigState
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayState
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayerState
import com.zb.sph.zaobaochina.utils.view.rememberImagePlaceholderPainter
import dimens.LocalDimens
import logging.AppLogger
import network.NetworkType
import app.compose.preview.ThemeConfig
import app.theme.ThemeColors
import util.CacheExpiryUtils
import com.sg.selsadex.zb.theme.R as ThemeR

/**
 * Content lambda for a video card's player area. It draws the cover, the gradient overlay, the
 * duration label and one centre control (loading, play/replay, or the error view), reading the
 * captured states on each pass.
 */
@OptIn(InternalComposeApi::class)
class GraphicVideoCardPlayerContent(
    val newsCardInfo: NewsCardInfo?,
    val showDuration: Boolean,
    val durationText: String,
    val typographyScale: TypographyScaleType,
    val videoPlayer: VideoPlayerState,
    val colors: ThemeColors,
    val allowVideoPlay: Boolean,
    val videoConfig: VideoPlayConfigState,
    val appConfigManager: AppGlobalConfig?,
    val playState: MutableState<VideoPlayState>,
    val context: Context,
    val showCoverImage: Boolean,
    val progressState: MutableState<Boolean>,
    val durationMillis: MutableLongState,
    val isFullScreen: MutableState<Boolean>,
    val displayState: State<NetworkType>,
) : Function5<BoxScope, Modifier, Boolean, Composer, Int, Unit> {
    override fun invoke(
        viewRef: BoxScope,
        coverImgModifier: Modifier,
        isCardVisible: Boolean,
        composer: Composer,
        changed: Int
    ) {
        // Compose change flags for the scope, the cover modifier and the visibility flag
        var dirty = changed
        // A zero field means the caller left the check to this call. 4, 32 and 256 mark an
        // argument as changed; 2, 16 and 128 mark it as unchanged.
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.changed(viewRef)) 4 else 2)
        }
        if ((changed and 48) == 0) {
            dirty = dirty or (if (composer.changed(coverImgModifier)) 32 else 16)
        }
        if ((changed and 384) == 0) {
            dirty = dirty or (if (composer.changed(isCardVisible)) 256 else 128)
        }
        // The body is skipped only when the masked flags equal exactly 1170, meaning all three
        // arguments are unchanged. Any changed argument runs it, and so does the low bit, which is
        // passed as the force flag.
        if (composer.shouldExecute((dirty and 1171) != 1170, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1057507851,
                    dirty,
                    -1,
                    "com.zb.sph.zaobaochina.ui.widget.news_card.card.GraphicVideoCardView.<anonymous>.<anonymous>.<anonymous> (GraphicVideoCardView.kt:361)"
                )
            }
            // A hidden card gets an empty Box with the same test tag and modifier, so the slot
            // keeps its layout without loading an image.
            if (isCardVisible) {
                // Each branch uses its own group key so the remembered values of the two branches
                // never mix.
                composer.startReplaceGroup(631380243)
                val itemValue = newsCardInfo
                val placeholderPainter =
                    rememberImagePlaceholderPainter(
                        defaultHolderImageResId = R.drawable.ic_list_default_image,
                        composer = composer,
                        nightModeExtraHolderImgId = R.drawable.ic_list_default_image_night
                    )
                val coverModifier = Modifier.applyTestTag("iv_video_cover_image").then(coverImgModifier)
                // The image request is rebuilt only when the card info changes
                val isInfoChanged = composer.changed(itemValue)
                var imageRequest = composer.rememberedValue()
                if (isInfoChanged || imageRequest === Composer.Empty) {
                    // Crossfade is off so the cover appears at once. When the card info or its
                    // image is null, the fallback painter is shown, the same placeholder used for
                    // loading and errors.
                    imageRequest = ImageRequest.Builder(this.context)
                        .data(itemValue?.getImageFromArticleData())
                        .crossfade(false)
                        .build()
                    composer.updateRememberedValue(imageRequest)
                }
                AsyncImage(model = imageRequest,
                    contentDescription = null,
                    modifier = coverModifier,
                    placeholder = placeholderPainter,
                    error = placeholderPainter,
                    fallback = placeholderPainter,
                    contentScale = ContentScale.Crop,
                    composer = composer,
                    changed = 48
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(632380923)
                Box(
                    modifier =
                    Modifier
                        .applyTestTag("iv_video_cover_image")
                        .then(coverImgModifier),
                    composer = composer, changed = 0
                )
                composer.endReplaceGroup()
            }
            val videoPlayState = this.playState
            val videoPlayStateValue = videoPlayState.value
            val videoPlayStateError = VideoPlayState.Error
            // The gradient overlay is drawn in every state except Error, where the error view
            // below covers the area instead.
            if (videoPlayStateValue != videoPlayStateError) {
                composer.startReplaceGroup(-1642158283)
                viewRef.VideoPlayerGradientEffectView(
                    null,
                    rememberComposableLambda(
                        -191318949,
                        true,
                        VideoCardOverlayContent(newsCardInfo, showCoverImage, colors, typographyScale, progressState, 1),
                        composer = composer,
                        changed = 54
                    ),
                    composer = composer,
                    changed = (dirty and 14) or 384
                )
                composer.endReplaceGroup()
            } else {
                // An empty group keeps the group structure the same in both branches.
                composer.startReplaceGroup(633725207)
                composer.endReplaceGroup()
            }
            // The label needs showDuration, a non-empty durationText and a state other than Error.
            if (if (showDuration && (durationText.length > 0)) if (videoPlayState.value != videoPlayStateError) true else false else false) {
                composer.startReplaceGroup(633953119)
                val baseScale = typographyScale
                val normalizedScale = baseScale.normalizeScale()
                // The font scale ratio is cached per normalized scale
                val isScaleChanged = composer.changed(normalizedScale.ordinal)
                var scaleRatio = composer.rememberedValue()
                if (isScaleChanged || scaleRatio === Composer.Empty) {
                    scaleRatio = normalizedScale.fontScaleRatio(TypographyType.Label4)
                    composer.updateRememberedValue(scaleRatio)
                }
                // Remembered values come back untyped, so the cached ratio is read back through
                // Number.
                val effectiveFactor = (scaleRatio as Number).toFloat()
                val playProgress = videoPlayer.progress()
                val labelModifier =
                    with(viewRef) { Modifier.align(Alignment.BottomEnd) }
                        .padding(
                            end = composer.consume(LocalDimens).paddingSmall(),
                            bottom = composer.consume(LocalDimens).bottomPadding()
                        )
                        .clip(RoundedCornerShape(composer.consume(LocalDimens).cornerRadius()))
                        .background(color = colors.overlayBackground())
                val dimens = composer.consume(LocalDimens)
                // The 0.5dp vertical padding grows with the label's font scale. For example, a
                // factor of 1.2 gives 0.6dp.
                val contentVerticalPadding =
                    (if (ThemeConfig.isUseOriginalDimens()) 0.5.dp
                    else m_2.a(dimens.context(), ThemeR.dimen.dp_0_5, dimens)) * effectiveFactor
                val paddingModifier =
                    labelModifier.padding(
                        horizontal = composer.consume(LocalDimens).paddingSmall() * effectiveFactor,
                        vertical = contentVerticalPadding,
                    )
                val playState = videoPlayState.value
                val videoPlayStateEnded = VideoPlayState.Ended
                // Remaining time replaces the static text only when the state is not Ended and
                // progress lies in [1, duration). For example, duration 90000 and progress 30000
                // format 60000 ms. A progress of 0, or a progress at or past the duration, keeps
                // durationText.
                val displayDuration = if (playState != videoPlayStateEnded) {
                    val durationLongVal = this
                        .durationMillis.longValue
                    val playProgressLongVal = playProgress.longValue
                    if ((1 <= playProgressLongVal) && (playProgressLongVal < durationLongVal)) {
                        val durationMillisLongVal = this
                            .durationMillis.longValue
                        CacheExpiryUtils.formatDuration(durationMillisLongVal - playProgress.longValue)
                    } else null
                } else null
                ZbText(modifier = paddingModifier,
                    type = TypographyType.Label4,
                    scale = normalizedScale,
                    text = displayDuration ?: durationText,
                    color = colors.overlayText(),
                    style =
                    TextStyle.Default.copy(
                        platformStyle = PlatformTextStyle(includeFontPadding = false),
                    ),
                    composer = composer,
                    changed = 48
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(635821303)
                composer.endReplaceGroup()
            }
            if (videoPlayState.value != videoPlayStateError) {
                composer.startReplaceGroup(635993539)
                val videoConfigState = this.videoConfig
                val isGlobalAllowVideoPlayInList = videoConfigState.getAllowPlayVideoInList()
                val allowVideoPlay = allowVideoPlay
                // This is true only when list playback is allowed globally and for this card, the
                // state is Play, and the player still shows its cover.
                val videoPlayProgress = isGlobalAllowVideoPlayInList && allowVideoPlay &&
                    (videoPlayState.value == VideoPlayState.Play) && videoPlayer.isShowCover()
                // This is logged at error level on every pass through this branch, so it repeats
                // on each recomposition.
                AppLogger.e(
                    "GraphicVideoCardView",
                    "[PreviewVideoState]: ${
                        toJson(mapOf(
                                "title" to newsCardInfo?.item?.articleData?.headline,
                                "isRunningRotate" to videoPlayProgress,
                                "playState" to videoPlayState.value.name,
                                "allowVideoPlay" to allowVideoPlay,
                                "gAllowVideoPlay" to videoConfigState.getAllowPlayVideoInList(),
                                "isPlaying" to videoPlayer.isPlaying(),
                                "isShowCover" to videoPlayer.isShowCover()
                            ), true)
                    }",
                )
                // During full-screen playback that is permitted and allowed to autoplay on the
                // current network, nothing is drawn in the centre of the card; only a log line is
                // written.
                if (allowVideoPlay && isFullScreen.value && videoConfigState.getAllowPlayVideoInList() &&
                    (appConfigManager?.isVideoAutoPlayAllowed(this.displayState.value) == true)
                ) {
                    // The group is empty so that the branch still keeps a group of its own.
                    composer.startReplaceGroup(637172376)
                    composer.endReplaceGroup()
                    AppLogger.e(
                        "GraphicVideoCardView",
                        "[PreviewVideoState] ${newsCardInfo?.item?.articleData?.headline} 正在全屏播放..."
                    )
                } else if (videoPlayProgress || videoPlayer.isPlaying()) {
                    composer.startReplaceGroup(638781803)
                    VideoPlayerLoadingView(
                        resId = R.drawable.ic_video_play_loading,
                        modifier = with(viewRef) {
                            Modifier.applyTestTag("iv_video_loading").align(Alignment.Center)
                        }
                            .padding(top = composer.consume(LocalDimens).topPadding())
                            .clip(CircleShape)
                            .size(composer.consume(LocalDimens).iconSize())
                            .background(color = colors.overlayBackground().copy(alpha = 0.4f))
                            .padding(all = composer.consume(LocalDimens).paddingSmall()),
                        composer = composer,
                        changed = 0
                    )
                    composer.endReplaceGroup()
                } else {
                    // Otherwise a play button is shown, which switches to the replay icon once the
                    // state is Ended.
                    composer.startReplaceGroup(637629440)
                    Image(
                        imageVector = ImageVector.vectorResource(
                            id = if (videoPlayState.value != VideoPlayState.Ended)
                                R.drawable.ic_video_play
                            else
                                R.drawable.ic_video_fullscreen_replay,
                            composer = composer,
                            changed = 6
                        ),
                        contentDescription = null,
                        modifier = with(viewRef) {
                            Modifier.applyTestTag("btn_play_or_loading").align(Alignment.Center)
                        }
                            .padding(top = composer.consume(LocalDimens).topPadding())
                            .clip(CircleShape)
                            .size(composer.consume(LocalDimens).iconSize())
                            .background(color = colors.overlayBackground().copy(alpha = 0.4f))
                            .padding(all = composer.consume(LocalDimens).paddingSmall()),
                        colorFilter = ColorFilter.tint(Color.White),
                        composer = composer,
                        changed = 1572912,
                        changed1 = 56
                    )
                    composer.endReplaceGroup()
                }
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1641934806)
                val errorModifier = Modifier
                    .applyTestTag("v_video_error_view")
                    .fillMaxSize()
                    .background(color = Color.Black.copy(alpha = 0.2f))
                // The retry action is kept as long as the play state holder stays the same
                val isPlayStateChanged = composer.changed(videoPlayState)
                var retryAction = composer.rememberedValue()
                if (isPlayStateChanged || retryAction === Composer.Empty) {
                    retryAction = c_2(videoPlayState, 12)
                    composer.updateRememberedValue(retryAction)
                }
                VideoPlayErrorView(
                    modifier = errorModifier,
                    colors = colors,
                    typographyScale = typographyScale,
                    onPlayClick = retryAction as () -> Unit,
                    composer = composer,
                    changed = 0
                )
                composer.endReplaceGroup()
            }
            // This closes the trace section opened at the start, so it must stay paired with that
            // call.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // When skipped, the previous output stays on screen unchanged.
            composer.skipToGroupEnd()
        }
        return
    }
}
