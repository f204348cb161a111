/*
 * Draws a floating, draggable mini audio player in Compose and connects it to MiniPlayerViewModel.
 * MiniPlayerView gets the view model and collects its uiState. It shows the player only while the
 * MiniPlayerState flow is true and a non-null state is supplied, then passes state and callbacks
 * into MiniPlayerContentView. That view spins a circular cover with a ValueAnimator, overlays
 * CircleProgressView as a ring, and slides ControlButtonGroupView out beside the cover when
 * expanded. The vertical position is clamped between the status bar and the bottom safe area
 * during drags and is handed to the view model when a drag ends.
 */
package com.sg.selsadex.zb.audio_player.ui.widget

import android.animation.ValueAnimator
import android.app.Application
import android.view.animation.LinearInterpolator
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import coil3.compose.AsyncImage
import com.sg.selsadex.zb.audio_player.AudioPlayerBridge
import com.sg.selsadex.zb.audio_player.R
import com.sg.selsadex.zb.common.compose.WindowSizeUtils
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.common.compose.singleClickable
import com.sg.selsadex.zb.common.compose.tapClickable
import com.sg.selsadex.zb.theme.R.dimen
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbText
import dimens.LocalDimens
import kotlin.math.roundToInt
import app.theme.LocalColorPallet
import player.MiniPlayerState
import app.compose.preview.AppMaterialTheme
import app.compose.preview.ThemeConfig
import app.theme.LocalUiUseDarkTheme
import com.sg.selsadex.zb.theme.font.LocalDefaultFontFamily
import androidx.compose.ui.res.dimensionResource
import translation.zhCNLangTranslateToOtherLang

private const val TAG = "MiniPlayerView"

//进度条底
@Composable
fun CircleProgressView(
    modifier: Modifier,
    progress: Float,
    secondaryProgress: Float,
    isPaused: Boolean,
    isActive: Boolean,
) {
    //描边大小
    val strokeWidth: Dp = LocalDimens.current.progressStrokeWidth
    //进度背景色
    val defaultTrackColor: Color = LocalColorPallet.current.progressTrackColor
    //进度条颜色
    val progressColor: Color = LocalColorPallet.current.progressColor
    //次级进度颜色
    val secondaryProgressColor: Color =
        if (AudioPlayerBridge.bufferProgressBgColorVisible) {
            // The buffer arc is drawn whenever the player is active; turning
            // bufferProgressBgColorVisible off only makes its color transparent, so it leaves no
            // mark.
            LocalColorPallet.current.bufferProgressColor
        } else {
            Color.Transparent
        }
    Canvas(
        modifier = Modifier.then(modifier)
    ) {
        // A stroke is centered on its path, so the arc is inset by half a stroke on each side to
        // keep the ring inside the canvas; e.g. a 48px canvas with a 4px stroke gives topLeft
        // (2,2) and a 44x44 arc whose outer edge touches 0 and 48.
        val strokePx = strokeWidth.toPx()
        val arcTopLeft = Offset(strokePx / 2, strokePx / 2)
        val arcSize = Size(size.width - strokePx, size.height - strokePx)
        // The full track ring is drawn first so the buffer and progress arcs paint over it; it is
        // drawn even when isActive is false.
        drawArc(
            color = defaultTrackColor,
            startAngle = 0f,
            sweepAngle = 360f,
            useCenter = false,
            topLeft = arcTopLeft,
            size = arcSize,
            style = Stroke(strokePx),
        )
        // An inactive player shows only the bare track.
        if (isActive) {
            // Both arcs start at -90°, the top, and sweep clockwise by fraction times 360; a
            // secondaryProgress of 0.5 covers the right half. It is drawn before the progress arc
            // so the played part stays on top.
            drawArc(
                color = secondaryProgressColor,
                startAngle = -90f,
                sweepAngle = 360f * secondaryProgress,
                useCenter = false,
                topLeft = arcTopLeft,
                size = arcSize,
                style = Stroke(strokePx),
            )
            // A progress of 0.25 sweeps 90°, from the top to three o'clock; the cap is round while
            // paused and flat while playing.
            drawArc(
                color = progressColor,
                startAngle = -90f,
                sweepAngle = 360f * progress,
                useCenter = false,
                topLeft = arcTopLeft,
                size = arcSize,
                style = Stroke(strokePx, cap = if (isPaused) StrokeCap.Round else StrokeCap.Butt),
            )
        }
    }

}

//播放按钮组
@Composable
fun ControlButtonGroupView(
    modifier: Modifier,
    isPlaying: Boolean,
    title: String?,
    subtitle: String?,
    hasNext: Boolean,
    isLoading: Boolean,
    onPlayPause: () -> Unit,
    onSkip: () -> Unit,
    onClose: () -> Unit,
    onTitleClick: (() -> Unit)?,
    onClick: () -> Unit,
) {
    // The title takes weight(1f), so it absorbs whatever width the subtitle and the fixed-size
    // buttons leave, and longer text scrolls instead of wrapping.
    val mLocalDimens = LocalDimens.current
    Row(
        modifier = Modifier.then(modifier),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The marquee repeats without end; the tap handler is enabled only when onTitleClick is
        // non-null, and a null title becomes the empty string before zhCNLangTranslateToOtherLang
        // is applied.
        ZbText(
            modifier = Modifier
                .padding(start = mLocalDimens.miniPlayerTitlePadding)
                .weight(1f)
                .align(Alignment.CenterVertically)
                .basicMarquee(iterations = Int.MAX_VALUE)
                .singleClickable(enabled = onTitleClick != null, onClick = { onTitleClick?.invoke() }),
            type = TypographyType.Label2,
            text = title.orEmpty().zhCNLangTranslateToOtherLang(),
            color = LocalColorPallet.current.miniPlayerTextColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // The subtitle has no weight, so it keeps its natural width and squeezes the title; its
        // start padding reuses the progress stroke width dimension, and unlike the title it is not
        // passed through the translation call.
        ZbText(
            modifier = Modifier
                .padding(start = mLocalDimens.progressStrokeWidth)
                .align(Alignment.CenterVertically)
                .singleClickable(onClick = onClick),
            type = TypographyType.Label2,
            text = subtitle.orEmpty(),
            color = LocalColorPallet.current.miniPlayerTextColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // While buffering, the play/pause icon is replaced by a spinning loading icon that still
        // forwards taps to onPlayPause.
        if (!isLoading) {
            // 暂停/播放按钮
            Image(
                painter = painterResource(
                    id = if (isPlaying) R.drawable.ic_mini_player_btn_pause
                    else R.drawable.ic_mini_player_btn_play
                ),
                contentDescription = "PLAY",
                modifier = Modifier
                    .applyTestTag("btn_tts_floating_play_or_pause")
                    .align(Alignment.CenterVertically)
                    .size(mLocalDimens.miniPlayerButtonSize)
                    .clip(CircleShape)
                    .tapClickable { onPlayPause() }
            )
        } else {
            // 媒体加载中按钮
            val infiniteTransition = rememberInfiniteTransition()
            // One full turn every 1000 ms at constant speed, jumping back to 0 after 360.
            val rotation by infiniteTransition.animateFloat(
                initialValue = 0f,
                targetValue = 360f,
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = 1000, easing = LinearEasing),
                    repeatMode = RepeatMode.Restart
                )
            )
            // rotate comes first in the modifier chain, so the whole clipped icon turns, not just
            // its content.
            Image(
                painter = painterResource(
                    id = R.drawable.ic_mini_player_buffered_loading
                ),
                contentDescription = "BUFFERED",
                modifier = Modifier
                    .rotate(rotation)
                    .applyTestTag("btn_tts_floating_buffered")
                    .align(Alignment.CenterVertically)
                    .size(mLocalDimens.miniPlayerButtonSize)
                    .clip(CircleShape)
                    .tapClickable { onPlayPause() }
            )
        }

        // 下一首按钮
        Image(
            painter = painterResource(
                id = if (hasNext) R.drawable.ic_mini_player_btn_next
                else R.drawable.ic_mini_player_btn_next_disabled
            ),
            contentDescription = "NEXT",
            modifier = Modifier
                .applyTestTag("btn_tts_floating_next")
                .align(Alignment.CenterVertically)
                .size(mLocalDimens.miniPlayerButtonSize)
                .clip(CircleShape)
                .background(Color.Transparent)
                .tapClickable { onSkip() }
        )

        // 关闭按钮
        Image(
            painter = painterResource(id = R.drawable.ic_mini_player_btn_close),
            contentDescription = "CLOSE",
            modifier = Modifier
                .applyTestTag("btn_tts_floating_close")
                .align(Alignment.CenterVertically)
                .padding(end = mLocalDimens.miniPlayerEndPadding)
                .size(mLocalDimens.miniPlayerButtonSize)
                .clip(CircleShape)
                .tapClickable { onClose() }
        )
    }
}

/**
 * 主要播放组件
 *
 * @param progress 当前播放进度
 * @param secondaryProgress 缓冲进度
 * @param title 曲目名称
 * @param coverUrl 封面图片的URL
 * @param subtitle 副标题
 * @param isPlaying 是否正在播放
 * @param coverRotation 封面初始旋转角度
 * @param isExpanded 是否展开播放控制按钮
 * @param onClick 副标题点击事件
 * @param onNextClick 点击下一轨的事件
 */
@Composable
fun MiniPlayerContentView(
    modifier: Modifier,
    progress: Float,
    secondaryProgress: Float,
    title: String?,
    coverUrl: String?,
    subtitle: String?,
    isPlaying: Boolean,
    coverRotation: Float,
    hasNext: Boolean,
    isActive: Boolean,
    isExpanded: Boolean,
    isLoading: Boolean,
    onPlayPause: () -> Unit,
    onNextClick: () -> Unit,
    onClose: () -> Unit,
    onTitleClick: () -> Unit,
    onClick: () -> Unit,
    onRotationChanged: (Float) -> Unit,
    onCoverClick: (Boolean) -> Unit,
    onCollapse: () -> Unit,
) {
    // All sizes come from LocalDimens, so they follow whatever dimension set the theme provides.
    val coverPadding = LocalDimens.current.coverPadding
    val miniPlayerHeight = LocalDimens.current.miniPlayerHeight
    // The container width is a fixed 240dp when ThemeConfig.isUseOriginalDimens is set; otherwise
    // it comes from the dp_240 dimension resource, which can be overridden per configuration.
    val coverContainerSize = LocalDimens.current.let { dimens ->
        if (ThemeConfig.isUseOriginalDimens) 240.dp else dimensionResource(dimen.dp_240)
    }
    val coverContainerPadding = LocalDimens.current.miniPlayerVerticalPadding
    // A corner radius equal to miniPlayerHeight rounds the box into a pill. While expanded, a tap
    // on the box that no child handles collapses it; when collapsed, the box has no click handler
    // of its own.
    Box(
        modifier = Modifier.then(modifier)
            .graphicsLayer()
            .padding(vertical = coverContainerPadding)
            .clip(RoundedCornerShape(miniPlayerHeight))
            .let {
                if (isExpanded) {
                    it.singleClickable(onClick = {
                        onCollapse()
                    })
                } else it
            },
    ) {
        // 封面旋转角度
        val coverRotate = rememberSaveable(coverRotation) {
            // Keyed on coverRotation, so a new incoming angle resets the local value; otherwise it
            // survives recomposition and saved-state restore.
            mutableFloatStateOf(coverRotation)
        }
        // Holds the animator made by the DisposableEffect so the isPlaying effect below can start,
        // pause and resume it.
        val rotateAnimator = remember {
            mutableStateOf<ValueAnimator?>(null)
        }
        // 监听页面销毁时，清理
        DisposableEffect(Unit) {
            // Runs once per entry into composition. The animator goes one extra turn from the
            // current angle, e.g. 300 to 660, and the listener folds it back with % 360 so the
            // stored angle runs 300..359 and then 0..299.
            val startRotation = coverRotate.floatValue
            val animator = ValueAnimator.ofFloat(startRotation, startRotation + 360f).apply {
                // Ten seconds per turn, repeated forever at constant speed.
                duration = 10_000L
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
                addUpdateListener { coverRotate.floatValue = (it.animatedValue as Float) % 360f }
            }
            // The animator is stored but not started here; starting is left to the isPlaying
            // effect.
            rotateAnimator.value = animator
            // On leaving composition the animator is cancelled so it stops writing state, and the
            // last angle is reported through onRotationChanged; MiniPlayerView routes that to
            // saveCoverRotation.
            onDispose {
                animator.cancel()
                onRotationChanged(coverRotate.floatValue)
            }
        }

        // 播放状态变化时，暂停或恢复封面旋转
        LaunchedEffect(isPlaying) {
            // Returns early if the DisposableEffect has not stored an animator yet.
            val animator = rotateAnimator.value ?: return@LaunchedEffect
            // A paused ValueAnimator still reports isStarted, so resume continues from the paused
            // angle; start is used only before the first run.
            if (!isPlaying) {
                animator.pause()
            } else if (animator.isStarted) {
                animator.resume()
            } else {
                animator.start()
            }
        }

        // The controls fade in and expand horizontally beside the cover, and collapse the reverse
        // way.
        AnimatedVisibility(
            visible = isExpanded,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .wrapContentSize(),
            exit = fadeOut() + shrinkHorizontally(),
            enter = fadeIn() + expandHorizontally(),
        ) {
            // A start padding equal to miniPlayerHeight leaves room for the square cover drawn
            // over it at the same CenterStart position; coverContainerSize includes that padding.
            ControlButtonGroupView(
                modifier = Modifier
                    .width(coverContainerSize)
                    .height(miniPlayerHeight)
                    .padding(start = miniPlayerHeight),
                isPlaying = isPlaying,
                title = title,
                subtitle = subtitle,
                hasNext = hasNext,
                isLoading = isLoading,
                onPlayPause = onPlayPause,
                onSkip = onNextClick,
                onClose = onClose,
                onTitleClick = onTitleClick,
                onClick = onClick,
            )
        }
        // Keeps the tap handler calling the latest onCoverClick even if the clickable lambda is
        // retained across recompositions.
        val onCoverClickRef = rememberUpdatedState(onCoverClick)
        //播放圆图标
        Box(
            modifier = Modifier
                .applyTestTag("box_tts_floating_image")
                .align(Alignment.CenterStart)
                .graphicsLayer()
                .size(miniPlayerHeight)
                .tapClickable {
                    // Passes the opposite of isExpanded, so each tap toggles; MiniPlayerView turns
                    // this into setExpanded.
                    onCoverClickRef.value(!isExpanded)
                }
        ) {
            // A null coverUrl uses the default rounded drawable as the model, and the same
            // drawable serves as placeholder, error and fallback image. The cover is padded by
            // coverPadding so the progress ring drawn next sits around it, and it turns with
            // coverRotate.
            AsyncImage(
                modifier = Modifier
                    .padding(coverPadding)
                    .fillMaxSize()
                    .clip(CircleShape)
                    .rotate(coverRotate.floatValue),
                contentScale = ContentScale.Crop,
                model = coverUrl ?: R.drawable.ic_tts_player_default_image_rounded,
                error = painterResource(R.drawable.ic_tts_player_default_image_rounded),
                fallback = painterResource(R.drawable.ic_tts_player_default_image_rounded),
                placeholder = painterResource(R.drawable.ic_tts_player_default_image_rounded),
                contentDescription = null,
            )
            // 播放进度更新
            CircleProgressView(
                modifier = Modifier
                    .graphicsLayer()
                    .size(miniPlayerHeight),
                progress = progress,
                secondaryProgress = secondaryProgress,
                isPaused = !isPlaying,
                isActive = isActive,
            )
        }
    }
}

/**
 * Precondition: mLi.uiState must hold a MiniPlayerUiState, since its value is cast with as in two
 * places and any other type throws ClassCastException.
 */
@Composable
internal fun MiniPlayerView(
    state: Any?,
    onUiAction: (Boolean) -> Unit = {},
) {
    val context = LocalContext.current
    val status = try {
        // Looks up the platform status_bar_height dimension by name; a missing id yields 0, whose
        // lookup throws, and any exception falls back to 75 pixels.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        context.resources.getDimensionPixelSize(resourceId)
    } catch (e: Exception) {
        75
    }
    // Window height in pixels; together with the measured player height and the navigation bar, it
    // bounds how far down the player may go.
    val compactHeight = WindowSizeUtils.getWindowHeightPixel().toFloat()
    val (hasNavigationBar, navigationBarHeight) = rememberBottomNavigationBarInfo()
    // tf holds the player's measured height in pixels, written by onSizeChanged below; it is 0
    // until the first layout.
    val tf = remember {
        mutableFloatStateOf(0f)
    }
    val safeTop = remember(status) {
        status.toFloat()
    }
    // Sets the lowest allowed top edge: a 2400px window, a 200px player and a 120px navigation bar
    // give 2400 - 200 - 120 = 2080, so the bottom edge stops at 2280, right above the bar. It is
    // recomputed when any of the four keys changes.
    val safeBottom = remember(
        tf.floatValue, compactHeight, hasNavigationBar, navigationBarHeight
    ) {
        (compactHeight - tf.floatValue).let { operator ->
            if (hasNavigationBar) {
                operator - navigationBarHeight
            } else {
                operator
            }
        }
    }
    // The view model uses the application-scoped AndroidViewModelFactory, the current
    // ViewModelStoreOwner and that owner's default creation extras if it offers them; with a null
    // key, the same owner returns the same instance across recompositions.
    val appVMContext = LocalContext.current.applicationContext as Application
    //原始viewModel
    val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(appVMContext)
    // Composing without a ViewModelStoreOwner throws through error.
    val viewModelStoreOwnerProvider = LocalViewModelStoreOwner.current
        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val creationExtras = if (viewModelStoreOwnerProvider is HasDefaultViewModelProviderFactory) {
        viewModelStoreOwnerProvider.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }
    val mLi: MiniPlayerViewModel = viewModel(
        modelClass = MiniPlayerViewModel::class,
        viewModelStoreOwner = viewModelStoreOwnerProvider,
        key = null,
        factory = factory,
        extras = creationExtras,
    )
    //播放数据
    val mUiState = mLi.uiState.collectAsStateWithLifecycle()
    //是否轨迹拖动
    val isRunningDragState = remember {
        // True only between drag start and drag end; it switches the x offset between following
        // the finger and returning to 0.
        mutableStateOf(false)
    }
    // 初始位置限制在状态栏与底部安全区之间
    var cocos by remember {
        // cocos is the player's offset in pixels. The saved offsetY is clamped to the top limit
        // first and the bottom limit second, so the bottom limit wins if safeBottom is below
        // safeTop; e.g. offsetY 10 with safeTop 75 starts at 75. remember has no keys, so this
        // runs once, while tf is still 0.
        mutableStateOf(
            Offset(0f, (mUiState.value as MiniPlayerUiState).offsetY).let {
                val isRunning = if (it.y < safeTop) {
                    Offset(it.x, safeTop)
                } else {
                    it
                }
                if (isRunning.y > safeBottom) {
                    Offset(isRunning.x, safeBottom)
                } else {
                    isRunning
                }
            }
        )
    }
    // x animates toward the finger while dragging and back to 0 after release, so the player
    // always snaps back to the left edge; only y is kept.
    val offsetXIsRunning = animateFloatAsState(
        targetValue = if (isRunningDragState.value) cocos.x else 0f,
    )

    val onUpdate by rememberUpdatedState(onUiAction)
    // Skipped in inspection mode; otherwise observePlayback starts once per entry into
    // composition.
    if (!LocalInspectionMode.current) {
        LaunchedEffect(Unit) {
            mLi.observePlayback()
        }
    }
    // Set while the playback service runs (it starts with playback and stops on close).
    val isPlayerServiceVisible = MiniPlayerState.getMiniPlayerViewVisibleFlow()
        .collectAsStateWithLifecycle()
    // True while state is non-null; it is written from an effect, so it follows state only after
    // the composition that changed it.
    val mCurrentSourceId = remember {
        mutableStateOf(false)
    }
    LaunchedEffect(state) {
        mCurrentSourceId.value = state != null
    }
    // The player is shown only while the playback service runs and a state has been supplied.
    val shouldShowFlow = remember {
        // derivedStateOf recomputes only when either input changes, so readers recompose only when
        // the combined Boolean flips.
        derivedStateOf {
            isPlayerServiceVisible.value && mCurrentSourceId.value
        }
    }
    // Runs at first composition and on every flip of the combined flag, telling the view model
    // first and then the caller through the latest onUiAction.
    LaunchedEffect(
        shouldShowFlow.value
    ) {
        mLi.onVisibilityChanged(shouldShowFlow.value)
        onUpdate(shouldShowFlow.value)
    }
    // zIndex 1e9f places the player above siblings with lower zIndex; it fades in and out as the
    // flag flips.
    AnimatedVisibility(
        modifier = Modifier.zIndex(1e9f),
        visible = shouldShowFlow.value,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // Read inside the visible content so each uiState emission recomposes the player.
        val uiState = mUiState.value as MiniPlayerUiState
        // The lambda form of offset reads cocos and the animated x at placement, so dragging moves
        // the player without recomposing its content. Both the title tap and the subtitle tap lead
        // to openPlayer.
        MiniPlayerContentView(
            modifier = Modifier
                .offset { IntOffset(offsetXIsRunning.value.roundToInt(), cocos.y.roundToInt()) }
                .onSizeChanged { tf.floatValue = it.height.toFloat() }
                .pointerInput(safeTop, safeBottom) {
                    // Keyed on safeTop and safeBottom so the detector restarts with new limits.
                    // Each drag resets x to 0 to match the resting position and marks the drag as
                    // running; when it ends, only y is stored through saveOffsetY.
                    detectDragGestures(
                        onDragStart = {
                            cocos = Offset(0f, cocos.y)
                            isRunningDragState.value = true
                        },
                        onDragEnd = {
                            isRunningDragState.value = false
                            mLi.saveOffsetY(cocos.y)
                        },
                    ) { change, dragAmount ->
                        change.consume()
                        // y is clamped on every move: with the bounds above, y 2050 plus a 60px
                        // drag gives 2110, which is cut to 2080. x is not clamped. change.consume
                        // keeps the drag from reaching other pointer handlers.
                        cocos = Offset(
                            cocos.x + dragAmount.x,
                            (cocos.y + dragAmount.y).coerceAtLeast(safeTop).coerceAtMost(safeBottom)
                        )
                    }
                },
            progress = uiState.progress,
            secondaryProgress = uiState.bufferedProgress,
            title = uiState.title,
            coverUrl = uiState.coverUrl,
            subtitle = uiState.subtitle,
            isPlaying = uiState.isPlaying,
            coverRotation = uiState.coverRotation,
            hasNext = uiState.hasNext,
            isActive = uiState.isActive,
            isExpanded = uiState.isExpanded,
            isLoading = uiState.isBuffering,
            onPlayPause = { mLi.playOrPause() },
            onNextClick = { mLi.playNext() },
            onClose = { mLi.close() },
            onTitleClick = { mLi.openPlayer() },
            onClick = { mLi.openPlayer() },
            onRotationChanged = { mLi.saveCoverRotation(it) },
            onCoverClick = { mLi.setExpanded(it) },
            onCollapse = { mLi.setExpanded(false) },
        )
    }
}

// 导航栏是否存在及其高度
@Composable
private inline fun rememberBottomNavigationBarInfo(): Pair<Boolean, Float> {
    // The navigation bars' bottom inset, in pixels; a zero inset counts as no bar.
    val density = LocalDensity.current
    val navigationBarHeight = WindowInsets.navigationBars.getBottom(density).toFloat()
    return Pair(navigationBarHeight > 0f, navigationBarHeight)
}

@Composable
fun MiniPlayerWithSphTheme(
    mFontFamily: FontFamily,
    isDarkTheme: Boolean,
    state: Any?,
    onUiAction: (Boolean) -> Unit,
) {
    // Applies the given dark flag and font family through AppMaterialTheme before drawing the
    // player.
    AppMaterialTheme(
        darkTheme = isDarkTheme,
        fontFamily = mFontFamily,
    ) {
        MiniPlayerView(state, onUiAction)
    }
}

/**
 * The floating mini player over the app's pages (AppNavDisplay): it shows on pages tagged for it
 * (updateMiniPlayerVisibility, which also sets the player's visible mode and pauses audio under a
 * fullscreen video), in the app's font and dark mode.
 */
@Composable
fun miniPlayerView(route: Any?) {
    // Starts false, so state stays null until the route effect has run and switched the flag on.
    val isMiniPlayerVisible = remember { mutableStateOf(false) }
    LaunchedEffect(route) {
        updateMiniPlayerVisibility(route, isMiniPlayerVisible)
    }
    // When the flag is false, null is passed as state, which keeps the player hidden. The font
    // falls back to ThemeConfig.defaultFontFamily when no local font is provided, and visibility
    // callbacks are ignored here.
    MiniPlayerWithSphTheme(
        mFontFamily = LocalDefaultFontFamily.current ?: ThemeConfig.defaultFontFamily,
        isDarkTheme = LocalUiUseDarkTheme.current,
        state = route.takeIf { isMiniPlayerVisible.value },
        onUiAction = {},
    )
}
