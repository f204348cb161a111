/*
 * Renders a news card whose top is a 16:9 video player area with a bottom progress bar, and whose
 * footer row holds the section label, the relative publish time and a share icon. All playback
 * state lives in one remembered VideoPlayerState. Effects watch that state to report position,
 * duration and playback to the caller when playing stops or starts, apply a cached playback
 * whenever the playback argument changes, and re-run updateVideoPlayback when the card's loading
 * flag, player readiness, network type or list-play setting changes. A click first adjusts the
 * play state and then forwards the result to onCardClick. The rest of the file holds stand-alone
 * pieces: duration formatting, an error view, a top gradient overlay, a spinning loading image and
 * the progress bar drawing.
 */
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
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.rememberCoroutineScope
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
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.ui.platform.LocalContext
import com.sg.selsadex.zb.common.compose.singleClickable
import com.sg.selsadex.zb.common.compose.testTagId
import com.sg.selsadex.zb.theme.font.LocalTypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.config.LocalAppGlobalConfig
import com.zb.sph.zaobaochina.app.config.LocalAppVideoPlayConfig
import com.zb.sph.zaobaochina.utils.io.http.NetworkUtils
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.getSectionName
import com.zb.sph.zaobaochina.data.news.list.getTimeText
import com.zb.sph.zaobaochina.ui.widget.container.VideoPlayerOrientationDetector
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoIdSource
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayState
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayback
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayer
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayerState
import com.zb.sph.zaobaochina.ui.widget.videoplayer.rememberVideoPlayerState
import com.zb.sph.zaobaochina.utils.view.drawablePainter
import com.zb.sph.zaobaochina.utils.view.mapTypographyScale
import dimens.LocalDimens
import app.theme.LocalColorPallet
import app.theme.ThemeColors
import app.ui.newscard.rememberNewsCardState
import app.util.time.RelativeTimeFormat
import timeformat.formatTime
import app.analytics3.LocalTrackingContext
import kotlinx.coroutines.launch

/**
 * 图文视频卡片UI.
 *
 * 包含内容：标签，时间，分享图标，视频画面；
 * The player area shows the cover with the headline, the duration and a play button; a tap on the
 * card goes to [onCardClick] (the full-screen player).
 */
@Composable
fun GraphicVideoCardView(
    modifier: Modifier = Modifier,
    info: NewsCardInfo?,
    playback: VideoPlayback? = null,  // 视频画面播放实例
    imageLoading: Boolean = false,
    isHighlighted: Boolean = false,
    showTimerText: Boolean = true,
    showPlayIcon: Boolean = true,
    onShare: () -> Unit = {},  // 分享
    onCardClick: (NewsCardInfo?, VideoPlayerState, VideoPlayState, Boolean) -> Unit = { _, _, _, _ -> },
    onPlaybackStatusUpdate: (VideoPlayback) -> Unit = {},  // 播放停止时的播放状态
    onPlayerStatusUpdate: (Long, Long) -> Unit = { _, _ -> },  // 播放停止时的播放进度与总时长
) {
    // ---定义变量---
    // 预览模式标识
    val isInPreviewMode = LocalInspectionMode.current
    // 主题颜色
    val theme = LocalColorPallet.current
    // 当前页面
    val pageName = if (isInPreviewMode) "" else LocalTrackingContext.current.pageName
    // 协程作用域
    val coroutineScope = rememberCoroutineScope()
    // 获取到当前卡片UI状态
    val newsCardState = rememberNewsCardState(info)
    // 字体缩放配置
    val fontScaleType = LocalTypographyScaleType.current
    // 视频信息
    val videoInfo = remember(info) {
        // Only the first video of the article is used; this is null when the info, its article
        // data or its video list is missing. It is recomputed only when a different info instance
        // arrives.
        info?.item?.articleData?.videos?.firstOrNull()
    }
    // 列表视频静音配置
    val videoConfig = LocalAppVideoPlayConfig.current

    // ---业务变量---
    //  视频播放器状态
    val videoPlayerState = rememberVideoPlayerState()
    // 视频播放状态
    val videoPlayState = videoPlayerState.playState
    // 视频时长
    val videoProgress = videoPlayerState.duration
    // 格式化视频时长展示：没有有效时长文字时用播放器时长
    val videoDurationShow: String = remember(videoInfo, videoProgress.longValue) {
        val duration = videoInfo?.duration
        // Use the article's own duration text unless it is empty or "00:00". Fall back to the
        // player's total duration only when that is above zero.
        if ((!duration.isNullOrEmpty() && duration != "00:00") || videoProgress.longValue <= 0L) {
            // Example: article text "00:00" while the player reports 120000 takes the else branch
            // and formats the player's value; a null text with a player duration of 0 stays in
            // this branch and gives an empty string.
            formatVideoDuration(duration)
        } else {
            videoProgress.longValue.formatTime()
        }
    }
    // 播放器是否就绪（页面 resume 时为 true，pause 时为 false）
    val isPlayerPrepared = rememberSaveable { mutableStateOf(false) }
    // 视频开始/播完埋点：每张卡片各报一次
    val isVideoStartRecord = remember(info) { mutableStateOf(false) }
    val isVideoCompleteRecord = remember(info) { mutableStateOf(false) }
    // Restarts when the player state or the info changes, so the callback always carries the
    // current info and the flags for it.
    DisposableEffect(videoPlayerState, info) {
        val callback = VideoAnalyticsCallback(videoPlayerState, info, isVideoStartRecord, isVideoCompleteRecord)
        videoPlayerState.playbackCallback = callback
        onDispose {
            // Clears the callback only if it is still the one set here, so any other callback set
            // on the same state is left in place.
            if (videoPlayerState.playbackCallback === callback) videoPlayerState.playbackCallback = null
        }
    }
    // 播放停止（暂停、播完、划走）时上报播放时长并缓存播放状态；开始播放时也缓存（列表据此知道有视频在播）
    LaunchedEffect(videoPlayerState) {
        // Local to this collector, so it starts false again whenever the effect restarts.
        var wasPlaying = false
        // The state value is read through a snapshot flow, so the block runs once per distinct new
        // value. Trace: Idle→Play takes the second branch; Play→Paused takes the first branch and
        // reports the progress before the playback; Paused→Idle reports nothing because wasPlaying
        // is already false.
        snapshotFlow { videoPlayState.value }.collect { state ->
            if (wasPlaying && state != VideoPlayState.Play) {
                // Position and duration are read at the moment playing stops, so the caller gets
                // the point where playback left off.
                onPlayerStatusUpdate(videoPlayerState.position.longValue, videoPlayerState.duration.longValue)
                onPlaybackStatusUpdate(videoPlayerState.playback)
            } else if (state == VideoPlayState.Play) onPlaybackStatusUpdate(videoPlayerState.playback)
            wasPlaying = state == VideoPlayState.Play
        }
    }

    // 设置视频播放实例：列表缓存的播放进度
    LaunchedEffect(playback) {
        // Runs again each time a different playback reference is passed in, including a change to
        // null.
        applyPlaybackToState(playback, videoPlayerState, videoPlayState)
    }
    // 自动播放：列表选中的卡片（imageLoading）在设置与网络允许时静音播放
    val context = LocalContext.current
    // The flow is collected only while the lifecycle is at least started, so a network change
    // while the screen is stopped is seen on return.
    val curNetworkType = NetworkUtils.getCurrentNetworkType().collectAsStateWithLifecycle()
    val isEnterVideoFullScreenPlay = remember { mutableStateOf(false) }
    val appConfig = if (isInPreviewMode) null else LocalAppGlobalConfig.current
    // Any change to one of the four keys cancels the running call and starts a new one. The other
    // arguments are read as they are at that moment.
    LaunchedEffect(imageLoading, isPlayerPrepared.value, curNetworkType.value, videoConfig.allowPlayVideoInList) {
        updateVideoPlayback(false, false, context, appConfig, imageLoading, videoConfig, videoPlayerState, playback,
            newsCardState, info, isEnterVideoFullScreenPlay, curNetworkType, isPlayerPrepared, videoPlayState)
    }
    // 横竖屏切换监听
    if (imageLoading) {
        // The orientation detector is composed only for the card allowed to play. A rotation then
        // forwards the current player state to onCardClick.
        VideoPlayerOrientationDetector(videoPlayerState) {
            // Reads the play state when the rotation fires, not when this card was composed.
            onCardClick(info, videoPlayerState, videoPlayState.value, videoConfig.isVideoListPlayInSilent)
        }
    }

    // ---构建UI-Start---
    // ---视频卡片UI---
    Column(
        modifier = Modifier.testTagId("graphic_video_card_view")
            .then(modifier)
            .fillMaxWidth()
            .background(theme.cardBackground)
            .singleClickable(onClick = {
                // 视频大图点击逻辑：先更新播放状态，再交给卡片点击（全屏播放），并标记已读
                when (videoPlayState.value) {
                    // Playing becomes paused, ended keeps its state but rewinds the position to 0,
                    // and any other state becomes idle. onCardClick below gets the new value, so a
                    // playing card passes Paused.
                    VideoPlayState.Play -> videoPlayState.value = VideoPlayState.Paused
                    // Replay starts from the beginning.
                    VideoPlayState.Ended -> videoPlayerState.position.longValue = 0L
                    else -> videoPlayState.value = VideoPlayState.Idle
                }
                if (info != null) {
                    // With a null info the play state has still changed above, but no callback
                    // fires and the card is not marked read.
                    onCardClick(info, videoPlayerState, videoPlayState.value, videoConfig.isVideoListPlayInSilent)
                    // Launched in this composition's scope, so the work is cancelled if the card
                    // leaves the composition.
                    coroutineScope.launch { markGraphicVideoCardAsRead(newsCardState) }
                }
            }),
        horizontalAlignment = Alignment.Start,
    ) {
        // ---视频播放器UI区域---start
        Box(
            modifier = Modifier
                .testTagId("video_player_container")
                .fillMaxWidth()
                .aspectRatio(16f / 9f),
        ) {
            // With no video the host gets an empty id. The trailing lambda receives the cover
            // modifier and whether to show the cover, and passes both on to the content.
            VideoPlayer(
                modifier = Modifier.testTagId("v_video_player").matchParentSize(),  // 大小填充父组件
                host = VideoIdSource(videoInfo?.value.orEmpty()),
                state = videoPlayerState,   // 视频播放器State
                onSeek = { videoConfig.isVideoListPlayInSilent = it },
            ) { coverModifier, showCoverImage ->
                // 视频UI内容
                GraphicVideoCardPlayerContent(
                    coverModifier = coverModifier,
                    showCoverImage = showCoverImage,
                    info = info,
                    isHighlighted = isHighlighted,
                    isRead = newsCardState.isRead,
                    showDuration = showTimerText,
                    durationText = videoDurationShow,
                    showPlayIcon = showPlayIcon,
                    typographyScale = fontScaleType,
                    colors = theme,
                    videoPlayerState = videoPlayerState,
                )
            }
            // 视频底部进度条
            VideoCardProgress(videoPlayerState, theme)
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
                val sectionName = info?.getSectionName(pageName)
                // With no section name the spacer is skipped as well, so the time text starts at
                // the start of the row.
                if (sectionName != null) {
                    ZbText(
                        color = theme.labelTextColor,
                        type = TypographyType.Label4,
                        scaleType = mapTypographyScale(fontScaleType),
                        text = sectionName,
                    )
                    Spacer(modifier = Modifier.width(LocalDimens.current.itemSpacing))
                }
                // 相对时间
                ZbText(
                    color = theme.labelTextColor,
                    type = TypographyType.Label4,
                    scaleType = mapTypographyScale(fontScaleType),
                    text = info?.getTimeText(RelativeTimeFormat).orEmpty(),
                )
            }
            // Takes up all the space left in the row, which pushes the share icon to the end edge.
            Spacer(modifier = Modifier.weight(1f))
            // 分享图标
            Image(
                modifier = Modifier.size(LocalDimens.current.shareIconSize).singleClickable(onClick = { onShare() }),
                painter = drawablePainter(R.drawable.ic_share_video_night),
                contentDescription = null,
                contentScale = ContentScale.Fit,
            )
        }
        // 页面展示监听：resume 时刷新已读/收藏，pause 时把播放中的视频转为暂停
        LifecycleResumeEffect(
            Unit,
            effects = ResumeEffectCallback(newsCardState, isPlayerPrepared, info, videoPlayState),
        )
    }
    // ---视频卡片UI---


    // ---构建UI-End---
}

/**
 * The article's duration text: whole seconds ("95") become "01:35"; other text is shown as it is,
 * and a missing duration gives an empty string.
 */
internal fun formatVideoDuration(duration: String?): String {
    // Only trimmed, whole-number text is treated as seconds: " 95 " becomes 95. Other text such as
    // "1:35" is returned unchanged and untrimmed, and null gives "".
    val seconds = duration?.trim()?.toLongOrNull() ?: return duration.orEmpty()
    // Seconds are scaled by 1000 before formatTime, in line with the player-duration path above,
    // which passes its value straight in.
    return (seconds * 1000L).formatTime()
}

/**
 * 视频底部进度条：播放器报告了时长与进度后淡入
 */
@Composable
private fun BoxScope.VideoCardProgress(videoPlayerState: VideoPlayerState, theme: ThemeColors) {
    // Both values must be above zero, so the bar stays hidden until the player first reports
    // progress. With no exit animation it vanishes at once when the position goes back to 0, as
    // the card click does for an ended video.
    AnimatedVisibility(
        visible = videoPlayerState.duration.longValue > 0 && videoPlayerState.position.longValue > 0,
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth(),
        enter = fadeIn(),
        exit = ExitTransition.None,
    ) {
        // The progress values are read inside the content, so each player update redraws the bar
        // with the latest fractions.
        VideoProgressBar(
            videoPlayingProgress = videoPlayerState.progress.floatValue,
            videoBufferProgress = videoPlayerState.bufferPercentState.floatValue,
            theme = theme,
        )
    }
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
    // The caller's modifier comes after the empty one, and spacedBy with CenterVertically keeps
    // the title and button a fixed gap apart and centres them as a group.
    Column(
        modifier = Modifier.then(modifier),
        verticalArrangement = Arrangement.spacedBy(LocalDimens.current.errorViewSpacing, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // 标题 -- 视频加载错误
        ZbText(
            color = colorPallet.overlayText,
            type = TypographyType.Label2,
            scaleType = typographyScaleType,
            text = stringResource(R.string.vide_play_error),
            textAlign = TextAlign.Center,
        )
        // 按钮 -- 重试
        Button(
            modifier = Modifier.wrapContentSize(),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorPallet.overlayBackground.copy(alpha = 0.4f),
                contentColor = colorPallet.overlayText,
            ),
            border = BorderStroke(LocalDimens.current.borderWidth, Color.Transparent),
            contentPadding = PaddingValues(LocalDimens.current.edgePadding, LocalDimens.current.buttonVerticalPadding),
            onClick = onRetryClick,
        ) {
            // 文字
            ZbText(
                color = colorPallet.overlayText,
                type = TypographyType.Label2,
                scaleType = typographyScaleType,
                text = stringResource(R.string.article_details_page_btn_try_again),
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
    // The function is not a BoxScope extension, so the parent's scope is passed in to apply align.
    // The gradient runs from 80% black at the top to clear at the bottom. The padding is applied
    // after the background, so the gradient extends the padding's height below the content, and
    // the caller's modifier is applied inside that.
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
        // The content is drawn with the TopStart alignment set on this box.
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
    // Linear easing over 1000 ms gives a constant speed of one turn per second. Each cycle
    // restarts from 0, which looks seamless because 360 and 0 degrees match.
    val rotateAnimal: State<Float> = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(animation = tween(durationMillis = 1000, easing = LinearEasing)),
    )
    // The rotation is applied after the caller's modifier, so the image turns about its own centre
    // inside whatever size and position the caller gives it.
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
                // Only the buffer value is animated (200 ms); the playing progress is drawn as
                // passed in, so it jumps straight to each new value. An offset of 0 keeps the bar
                // in place.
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
    // A negative progress skips every layer, the track included, so nothing is drawn at all.
    if (videoPlayingProgress < 0f) {
        return
    }
    // The lines sit on the bottom edge at size.height with the stroke centred on it, so half of
    // the stroke falls below the box. The fractions scale the width: a progress of 0.25 on a 400
    // px bar ends at x = 100.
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
