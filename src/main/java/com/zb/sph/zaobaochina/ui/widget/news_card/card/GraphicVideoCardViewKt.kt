package com.zb.sph.zaobaochina.ui.widget.news_card.card

import com.zb.sph.zaobaochina.ui.widget.news_card.getNewsListHorizontalPadding
import com.zb.sph.zaobaochina.core.compose.dpToPx
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.sg.selsadex.zb.common.compose.clickableAction
import com.sg.selsadex.zb.common.compose.keepScreenOn
import com.sg.selsadex.zb.common.compose.testTagId
import com.sg.selsadex.zb.theme.font.LocalTypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ThemeText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.config.LocalAppGlobalConfig
import com.zb.sph.zaobaochina.app.config.LocalVideoPlayConfig
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.getSectionName
import com.zb.sph.zaobaochina.data.news.list.getTimeText
import com.zb.sph.zaobaochina.ui.widget.container.VideoPlayerOrientationDetector
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoIdSource
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayState
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayback
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayer
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayerState
import com.zb.sph.zaobaochina.utils.io.http.NetworkUtils
import com.zb.sph.zaobaochina.utils.view.drawablePainter
import com.zb.sph.zaobaochina.utils.view.mapTypographyScale
import dimens.LocalDimens
import durationtext.formatDuration
import app.theme.LocalColorPallet
import app.theme.ThemeColors
import app.util.time.RelativeTimeFormat
import timeformat.formatTime
import app.analytics3.LocalTrackingContext

/**
 * 图文视频卡片UI.
 *
 * 包含内容：标签，时间，分享图标，视频画面；
 */
@Composable
fun GraphicVideoCardView(
    modifier: Modifier = Modifier,
    info: NewsCardInfo?,
    playback: VideoPlayback? = null,  // 视频画面播放实例
    imageLoading: Boolean = false,
    imageError: Boolean = false,
    showTimerText: Boolean = true,
    continuousVideo: Boolean = true,
    showPlayIcon: Boolean = true,
    onShare: () -> Unit = {},  // 分享
    onCardClick: (NewsCardInfo?, VideoPlayerState, VideoPlayState, Boolean) -> Unit = { _, _, _, _ -> },
    onPaymentRequired: (Boolean) -> Unit = {},
    onScroll: (Boolean) -> Unit = {},
    onVideoNext: (Int, Int) -> Unit = { _, _ -> },
) {
    // ---定义变量---
    // 上下文
    val context = LocalContext.current
    // 预览模式标识
    val isInPreviewMode = LocalInspectionMode.current
    // 主题颜色
    val theme = LocalColorPallet.current
    // 当前页面
    val currentPage = if (isInPreviewMode) "" else LocalTrackingContext.current.currentPage
    // 协程作用域
    val coroutineScope = androidx.compose.runtime.rememberCoroutineScope()
    // 获取到当前卡片UI状态
    val newsCardState = app.ui.newscard.rememberNewsCardState(info)
    // The visible state is read once here and handed to the player content below.
    val cardVisibleState = newsCardState.visibleState
    // 字体缩放配置
    val fontScaleType = LocalTypographyScaleType.current
    // 视频信息
    val videoInfo = remember(info) {
        // Only the first video is used. This is null when info, any nested field or the list is
        // missing, and it is recomputed when info changes.
        info?.item?.articleData?.videos?.firstOrNull()
    }
    // 视频埋点状态
    val playTracked = rememberSaveable { mutableStateOf(false) }
    // Both tracking flags use rememberSaveable, so they survive activity recreation such as
    // rotation and the analytics callback sees the same values afterwards.
    val completeTracked = rememberSaveable { mutableStateOf(false) }

    // ---业务变量---
    //  视频播放器状态
    val videoPlayerState = com.bumptech.glide.f.w()
    // 设置-视频回调监听
    if (videoPlayerState.videoCallback == null) {
        // The callback is assigned only while it is null, so recompositions keep the first
        // onVideoNext. A new lambda passed later is not applied while this state still holds the
        // old one.
        videoPlayerState.videoCallback = onVideoNext
    }
    // 设置-视频数据监听
    if (videoPlayerState.videoDataListener == null) {
        // Like the callback above, the analytics listener is created once, with the info and
        // tracked flags of the first composition where it was null.
        videoPlayerState.videoDataListener = VideoAnalyticsCallback(videoPlayerState, info, playTracked, completeTracked)
    }
    // 视频播放状态
    val videoPlayState = videoPlayerState.playState
    // 视频时长
    val videoProgress = videoPlayerState.totalDuration
    // 格式化视频时长展示：没有有效时长文字时用播放器时长
    val videoDurationShow: String = remember(videoInfo, videoProgress.longValue) {
        // The block is keyed on both the video and the player's total duration, so the text is
        // recomputed once the player reports a length.
        val duration = videoInfo?.duration
        // Use the article's own duration text unless it is empty or "00:00". Fall back to the
        // player's total duration only when that is above zero. With no duration text and a player
        // total of 0, the first branch still runs, so the card never shows a zero from the player.
        if ((!duration.isNullOrEmpty() && duration != "00:00") || videoProgress.longValue <= 0L) {
            formatDuration(duration) { "" }
        } else {
            // Used when the article text is empty or "00:00" and the player already reports a
            // positive total duration.
            videoProgress.longValue.formatTime()
        }
    }
    // 静音开关
    val mute = rememberSaveable { mutableStateOf(false) }

    // 保持屏幕常亮
    keepScreenOn(videoPlayState.value == VideoPlayState.Play)
    // 横竖屏切换监听
    if (imageLoading) {
        // The orientation detector is composed only while imageLoading is true. A rotation then
        // forwards the current player state, play state and mute flag to onCardClick.
        VideoPlayerOrientationDetector(videoPlayerState) {
            onCardClick(info, videoPlayerState, videoPlayState.value, mute.value)
        }
    }

    // ---构建UI-Start---
    // ---视频卡片UI---
    Column(
        modifier = Modifier.testTagId("graphic_video_card_view")
            .then(modifier)
            .fillMaxWidth()
            .background(LocalColorPallet.current.cardBackground)
            .clickableAction {
                // 视频大图点击逻辑
                onVideoClick(
                    videoPlayerState = videoPlayerState,
                    info = info,
                    videoPlayState = videoPlayState,
                    onCardClick = onCardClick,
                    coroutineScope = coroutineScope,
                    newsCardState = newsCardState,
                    mute = mute,
                )
            },
        horizontalAlignment = Alignment.Start,
    ) {
        // 系统横竖屏检查
        val systemOrientationIsPortrait = rememberSaveable { mutableStateOf(false) }
        // 视频缓存进度
        val videoBufferProgress = videoPlayerState.bufferProgress
        // 视频播放进度
        val videoPlayingProgress = videoPlayerState.playProgress
        // 获取App配置
        val config = if (isInPreviewMode) null else LocalAppGlobalConfig.current
        // 获取App 视频配置
        val videoConfig = LocalVideoPlayConfig.current
        // 设置视频播放实例
        LaunchedEffect(playback) {
            // Changing the playback instance cancels the previous effect and binds the new one
            // with the same play state.
            videoPlayerState.bindPlayback(playback, videoPlayState)
        }

        // 获取当前网络状态
        val networkState = NetworkUtils.getCurrentNetworkType().collectAsStateWithLifecycle()
        // ---设置视频播放器给定模块(卡片针对性设置)---
        LaunchedEffect(
            isInPreviewMode,
            imageLoading,
            imageError,
            systemOrientationIsPortrait.value,
            networkState.value,
            videoConfig.autoPlayMode,
        ) {
            // This reruns only when one of the effect keys changes. A change to info, config,
            // context or playback alone does not trigger it. The effect keyed on playback handles
            // that case.
            videoPlayerState.setForBindData(
                isInPreviewMode = isInPreviewMode,
                imageError = imageError,
                context = context,
                config = config,
                imageLoading = imageLoading,
                videoConfig = videoConfig,
                playback = playback,
                newsCardState = newsCardState,
                info = info,
                mute = mute,
                networkState = networkState,
                systemOrientationIsPortrait = systemOrientationIsPortrait,
                videoPlayState = videoPlayState,
            )
        }
        // ---视频播放器UI区域---start
        Box(
            modifier = Modifier
                .testTagId("video_player_container")
                .fillMaxWidth()
                .aspectRatio(16f / 9f),
        ) {
            // With no video, the id falls back to an empty string instead of null.
            VideoPlayer(
                Modifier.testTagId("v_video_player").matchParentSize(),  // 大小填充父组件
                VideoIdSource(videoInfo?.value.orEmpty()),
                mute.value,  // 静音开关
                videoPlayerState,   // 视频播放器State
                onScroll,
                onPaymentRequired,
                {
                    // 点击切换静音
                    mute.value = !mute.value
                },
            ) {
                // 视频UI内容
                GraphicVideoCardPlayerContent(
                    info = info,
                    continuousVideo = continuousVideo,
                    videoDurationShow = videoDurationShow,
                    fontScaleType = fontScaleType,
                    videoPlayerState = videoPlayerState,
                    theme = theme,
                    imageLoading = imageLoading,
                    videoConfig = videoConfig,
                    config = config,
                    videoPlayState = videoPlayState,
                    context = context,
                    showTimerText = showTimerText,
                    cardVisibleState = cardVisibleState,
                    videoProgress = videoProgress,
                    mute = mute,
                    networkState = networkState,
                )
            }
            // 视频底部进度条
            AnimatedVisibility(
                visible = videoPlayerState.totalDuration.longValue > 0 && videoPlayerState.currentPosition.longValue > 0,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth(),
                enter = fadeIn(),
                exit = ExitTransition.None,
            ) {
                // The bar fades in only after both total duration and current position are above
                // zero. ExitTransition.None removes it at once when either drops back to zero.
                VideoProgressBar(
                    videoPlayingProgress = videoPlayingProgress.floatValue,
                    videoBufferProgress = videoBufferProgress.floatValue,
                    theme = theme,
                )
            }
        }
        // ---视频播放器UI区域---end
        // 图文视频卡片底部--分享布局
        Row(
            modifier = Modifier.fillMaxWidth().padding(
                start = getNewsListHorizontalPadding(),
                top = LocalDimens.current.itemSpacing,
                end = getNewsListHorizontalPadding(),
                bottom = LocalDimens.current.edgePadding,
            ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Section标签和相对时间
            Row(
                modifier = Modifier.testTagId("tv_section_name_and_publish_time"),
                verticalAlignment = Alignment.Top,
            ) {
                // 标签
                val sectionName = info?.getSectionName(currentPage)
                // The label and its spacer are emitted together, so a card without a section name
                // has no leading gap before the time.
                if (sectionName != null) {
                    ThemeText(
                        color = theme.labelTextColor,
                        type = TypographyType.Label4,
                        textScaleRatio = fontScaleType.mapTypographyScale(),
                        text = sectionName,
                    )
                    Spacer(modifier = Modifier.width(LocalDimens.current.itemSpacing))
                }
                // 相对时间
                ThemeText(
                    color = theme.labelTextColor,
                    type = TypographyType.Label4,
                    textScaleRatio = fontScaleType.mapTypographyScale(),
                    text = info?.getTimeText(RelativeTimeFormat).orEmpty(),
                )
            }
            // The weighted spacer takes the remaining width and pushes the share icon to the end
            // of the row.
            Spacer(modifier = Modifier.weight(1f))
            // 分享图标
            Image(
                modifier = Modifier.size(LocalDimens.current.shareIconSize).clickableAction { onShare() },
                painter = R.drawable.ic_share_video_night.drawablePainter(),
                contentDescription = null,
                contentScale = ContentScale.Fit,
            )
        }
        // 页面展示监听
        LifecycleResumeEffect(
            Unit,
            effects = ResumeEffectCallback(
                newsCardState = newsCardState,
                systemOrientationIsPortrait = systemOrientationIsPortrait,
                info = info,
                videoPlayState = videoPlayState,
            ),
        )
    }
    // ---视频卡片UI---


    // ---构建UI-End---
}

/**
 * 视频加载错误页面
 */
@Composable
fun VideoPlayErrorView(
    modifier: Modifier,
    colorPallet: ThemeColors,
    typographyScaleType: TypographyScaleType,
    onRetryClick: () -> Unit,
) {
    // The caller's modifier is chained onto a fresh Modifier, and the children are centred both
    // ways with the error spacing between them.
    Column(
        modifier = Modifier.then(modifier),
        verticalArrangement = Arrangement.spacedBy(LocalDimens.current.errorViewSpacing, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // 标题 -- 视频加载错误
        ThemeText(
            color = colorPallet.errorTextColor,
            type = TypographyType.Label2,
            textScaleRatio = TypographyScaleType.fontScaleRatio(typographyScaleType),
            text = stringResource(R.string.vide_play_error),
            textAlign = TextAlign.Center,
        )
        // 按钮 -- 重试
        Button(
            modifier = Modifier.wrapContentSize(),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorPallet.retryButtonColor.copy(alpha = 0.4f),
                contentColor = colorPallet.retryButtonContentColor,
            ),
            border = BorderStroke(LocalDimens.current.borderWidth, Color.Transparent),
            contentPadding = PaddingValues(LocalDimens.current.edgePadding, LocalDimens.current.buttonVerticalPadding),
            onClick = onRetryClick,
        ) {
            // 文字
            ThemeText(
                color = colorPallet.errorTextColor,
                type = TypographyType.Label2,
                textScaleRatio = TypographyScaleType.fontScaleRatio(typographyScaleType),
                text = "",
            )
        }
    }
}

/**
 * 视频播放器渐变效果(遮盖在视频画面上面的效果)
 */
@Composable
fun VideoPlayerGradientEffectView(
    scope: BoxScope,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    // align is only available inside BoxScope, hence the with(scope) call. The caller's modifier
    // is chained last, after the gradient and bottom padding.
    Box(
        modifier = with(scope) { Modifier.align(Alignment.TopStart) }
            .fillMaxWidth()
            .background(
                Brush.verticalGradient(
                    listOf(
                        Color.Black.copy(alpha = 0.8F),
                        Color.Black.copy(alpha = 0F),
                    ),
                )
            )
            .padding(bottom = LocalDimens.current.gradientBottomPadding)
            .then(modifier),
        contentAlignment = Alignment.TopStart,
    ) {
        // Content is placed at the top start, over the darker end of the gradient (alpha 0.8
        // fading to 0).
        content()
    }
}

/**
 * 视频加载中页面
 * @param imageResId 图片id
 */
@Composable
fun VideoPlayerLoadingView(imageResId: Int, modifier: Modifier = Modifier) {
    // 无限循环旋转动画-旋转角度范围 0->360 旋转频率 1000 毫秒转一圈
    val infiniteTransition = rememberInfiniteTransition(label = "loading")
    // The angle goes from 0 to 360 over 1000 ms and restarts. Linear easing keeps the speed
    // constant, and 360 and 0 are the same angle, so the restart shows no jump.
    val rotateAnimal: State<Float> = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(animation = tween(durationMillis = 1000, easing = LinearEasing)),
    )
    // Rotation is applied after the caller's modifier, so any size or padding passed in rotates
    // together with the image.
    Image(
        imageVector = ImageVector.vectorResource(imageResId),
        contentDescription = null,
        modifier = Modifier.then(modifier).rotate(rotateAnimal.value)
    )
}

/**
 *
 * 视频播放进度条
 *
 * @param videoPlayingProgress 视频播放进度
 * @param videoBufferProgress 视频展示缓存区域进度
 * @param theme 主题色
 */
@Composable
fun VideoProgressBar(videoPlayingProgress: Float, videoBufferProgress: Float, theme: ThemeColors) {
    // 视频播放进度条粗细
    val videoPlayerVideoProgressStrokeWidth = dpToPx(LocalDimens.current.progressBarHeight)
    // 缓冲进度动画
    val videoBufferProgressAnimationFromServer: State<Float> = animateFloatAsState(
        targetValue = videoBufferProgress,
        animationSpec = tween(200, easing = FastOutSlowInEasing),
        label = "buffer",
    )
    // 配置播放进度条
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(LocalDimens.current.progressBarHeight)
            .drawWithContent {
                // The y offset is 0, so the bar is not shifted. Playing progress is drawn as
                // given, while buffer progress goes through a 200 ms tween. Line length is width ×
                // fraction, so a 300 px bar at 0.25 draws 75 px, and fractions above 1 draw past
                // the width.
                drawProgressBar(
                    this,
                    theme.progressTrackColor,
                    theme.progressColor,
                    videoPlayerVideoProgressStrokeWidth,
                    videoPlayingProgress,
                    videoBufferProgressAnimationFromServer.value,
                    0f,
                )
            }
    )
}

/**
 * 作用：绘制视频播放进度条
 * @param backgroundColor 进度条底色
 * @param progressColor 播放进度颜色
 * @param videoPlayerVideoProgressStrokeWidth 视频播放进度条粗细
 * @param videoPlayingProgress 视频播放进度，小于 0 时不绘制
 * @param videoBufferProgressAnimationFromServer 视频缓冲进度
 * @param y 进度条偏移量(用来向上或向下移动进度条)
 */
fun drawProgressBar(
    scope: ContentDrawScope,
    backgroundColor: Color,
    progressColor: Color,
    videoPlayerVideoProgressStrokeWidth: Float,
    videoPlayingProgress: Float,
    videoBufferProgressAnimationFromServer: Float,
    y: Float,
) {
    // A negative playing progress skips all drawing, including the background track, not just the
    // progress line.
    if (videoPlayingProgress < 0f) {
        return
    }
    // All three lines are centred on the bottom edge (y = size.height), so half of each stroke
    // lies below the box. Later lines paint over earlier ones: background, then buffer, then
    // playing progress.
    scope.withTransform({ translate(top = y) }) {
        // 1.背景 : 底层
        drawLine(
            color = backgroundColor,
            start = Offset(x = 0f, y = size.height),
            end = Offset(x = size.width, y = size.height),
            strokeWidth = videoPlayerVideoProgressStrokeWidth,
        )
        // 2.缓冲进度：中间
        drawLine(
            color = Color.Transparent,
            start = Offset(x = 0f, y = size.height),
            end = Offset(x = size.width * videoBufferProgressAnimationFromServer, y = size.height),
            strokeWidth = videoPlayerVideoProgressStrokeWidth,
        )
        // 3.播放进度：上层
        drawLine(
            color = progressColor,
            start = Offset(x = 0f, y = size.height),
            end = Offset(x = size.width * videoPlayingProgress, y = size.height),
            strokeWidth = videoPlayerVideoProgressStrokeWidth,
        )
    }
}
