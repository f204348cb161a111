package com.zb.sph.zaobaochina.ui.page.article.video

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.OrientationEventListener
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowCompat
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.runtime.NavBackStack
import analytics.LocalAnalyticsTracker
import com.brightcove.player.view.BrightcoveExoPlayerTextureVideoView
import com.sg.selsadex.zb.common.compose.ComposeWindowUtils
import com.cyletor.theme.ui.base.ZbTitleBar
import com.sg.selsadex.zb.theme.ui.dialog.base.ListItemActionSheetDialog
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.core.receiver.AudioNoisyReceiver
import com.zb.sph.zaobaochina.core.receiver.ScreenStateReceiver
import com.zb.sph.zaobaochina.data.news.video.BrightCoverInfo
import com.zb.sph.zaobaochina.data.news.video.TriggerType
import com.zb.sph.zaobaochina.ui.viewmodel.article.BrightCovePlayerViewModel
import com.zb.sph.zaobaochina.utils.view.disableHardwareDecode
import com.zb.sph.zaobaochina.utils.view.drawablePainter
import dimens.Dimens_30
import dimens.Dimens_300
import eventbus.LocalPageResultEventBus
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import screen.getScreenHeight
import screen.getStatusBarHeight
import screen.pxToDp
import statistics.LocalStatisticsTracker
import app.theme.ColorPalette
import app.theme.LocalColorPallet as LocalColorPalette
import app.theme.LocalUiUseDarkTheme as LocalUseDarkTheme

@Composable
fun BrightCovePlayerDialog(
    stack: NavBackStack,
    info: BrightCoverInfo? = null,
    progress: Long = 0L,
) {
    val activity: Activity? = LocalActivity.current
    val isDarkTheme = LocalUseDarkTheme.current
    val pageResultEventBus = LocalPageResultEventBus.current
    val playerViewModel = hiltViewModel<BrightCovePlayerViewModel>()

    var showVideoSettingsSheet by remember { mutableStateOf(false) }
    // Keyed on the trigger type, so the flag resets when a different trigger arrives. It is true
    // only when the player was opened by rotating the device.
    var firstOrientation by remember(info?.triggerType) {
        mutableStateOf(
            info?.triggerType == TriggerType.ROTATE.value
        )
    }
    val playerState = playerViewModel.playerState

    val window = (LocalView.current.parent as? DialogWindowProvider)?.window
    // Keyed on the theme, so a theme change runs onDispose and then this body again. Landscape is
    // requested again only while the rotate flag is still set.
    DisposableEffect(isDarkTheme) {
        if (firstOrientation) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        window?.let {
            WindowCompat.getInsetsController(it, it.decorView).isAppearanceLightStatusBars = !isDarkTheme
        }
        onDispose {
            // This checks the trigger type, not the flag, so a rotate-opened player always asks
            // for portrait when it leaves.
            if (info?.triggerType == TriggerType.ROTATE.value) {
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    LaunchedEffect(window) {
        window?.let {
            WindowCompat.getInsetsController(it, it.decorView).apply {
                isAppearanceLightStatusBars = false
                isAppearanceLightNavigationBars = false
            }
        }
    }

    // The collector reads the flag and sheet state as they were when it launched. Restarting on
    // both keys keeps onPageResult from seeing stale values.
    LaunchedEffect(firstOrientation, showVideoSettingsSheet) {
        pageResultEventBus.events.collect { event ->
            playerViewModel.onPageResult(
                event = event,
                info = info,
                stack = stack,
                isRotate = firstOrientation,
                isSettingsShown = showVideoSettingsSheet,
                playerState = playerState,
            )
        }
    }

    BrightCovePlayerPage(
        stack = stack,
        viewModel = playerViewModel,
        info = info,
        progress = progress,
        progressChange = { value ->
            if (firstOrientation) {
                // Clearing the flag here keeps a later run of the theme effect from forcing
                // landscape again while the page closes.
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                firstOrientation = false
            }
            showVideoSettingsSheet = false
            pageResultEventBus.send(playerViewModel.closeResult(info, value, playerState))
            stack.removeLastOrNull()
        },
    )
}

@Composable
fun BrightCovePlayerPage(
    stack: NavBackStack,
    viewModel: BrightCovePlayerViewModel,
    info: BrightCoverInfo? = null,
    progress: Long = 0,
    progressChange: (value: Float) -> Unit,
    onProgressChange: (value: Float) -> Unit = {},
) {
    val activity: Activity? = LocalActivity.current
    val context: Context = LocalContext.current
    val analyticsTracker = LocalAnalyticsTracker.current
    val statisticsTracker = LocalStatisticsTracker.current

    val height = ComposeWindowUtils.getWindowHeightPixel()
    // Downward drag offset in pixels, never negative. With a 2000 px window, 500 px gives alpha
    // 0.75, and 1400 px or more reaches the 0.3 floor.
    var offsetValue by remember { mutableFloatStateOf(0f) }
    // The page fades out while it is dragged down, but never below 30% opacity
    val alphaValue = remember(offsetValue, height) {
        (1f - offsetValue / height).coerceIn(0.3f, 1f)
    }

    // Back is always intercepted, so closing goes through the view model with the same close
    // callback.
    BackHandler(true) {
        viewModel.close(progressChange)
    }

    LaunchedEffect(Unit) {
        analyticsTracker.trackPageView()
        statisticsTracker.trackPageView()
    }

    LaunchedEffect(alphaValue) {
        onProgressChange(alphaValue)
    }

    LaunchedEffect(progress, info) {
        viewModel.loadVideo(info, progress)
    }

    // The view is remembered so recomposition reuses one player instance. AndroidView's factory
    // returns it, and onRelease stops its playback.
    val brightcoveVideoView = remember {
        BrightcoveExoPlayerTextureVideoView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            disableHardwareDecode(this)
        }
    }

    val state by viewModel.videoState.collectAsStateWithLifecycle()

    ScreenStateReceiver { isScreenOn ->
        if (!isScreenOn) {
            brightcoveVideoView.pause()
        }
    }

    // The orientation is captured once, at first composition. It is restored on dispose no matter
    // what was requested in between.
    val originalOrientation = remember { mutableIntStateOf(activity?.requestedOrientation ?: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) }
    var freshScreen by remember { mutableStateOf(false) }

    DisposableEffect(Unit) {
        val orientationListener = object : OrientationEventListener(context) {
            override fun onOrientationChanged(orientation: Int) {
                // Any known sensor reading while the requested orientation differs from the
                // captured one sets the flag. Nothing here resets it.
                if (orientation != ORIENTATION_UNKNOWN &&
                    activity?.requestedOrientation != originalOrientation.intValue
                ) {
                    freshScreen = true
                }
            }
        }
        orientationListener.enable()
        onDispose {
            orientationListener.disable()
            activity?.requestedOrientation = originalOrientation.intValue
        }
    }

    var currentPosition by remember { mutableStateOf<Int?>(null) }

    AudioNoisyReceiver { _ ->
        currentPosition = brightcoveVideoView.currentPosition
        brightcoveVideoView.pause()
    }

    // The fade colour's own alpha is replaced below by the drag-derived alpha.
    val fadeAnim = animateColorAsState(
        targetValue = if (freshScreen) Color.Black.copy(alpha = 0.45f) else Color.Transparent,
        animationSpec = tween(durationMillis = 500, easing = LinearEasing),
    )
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(fadeAnim.value.copy(alpha = alphaValue)),
        contentAlignment = Alignment.TopStart,
    ) {
        // Drag threshold for closing: on a 2400 px screen, a drag past 240 px closes the player.
        val offsetHeight = getScreenHeight(context) / 10
        // setupPlayer runs only when the view is first created, so it gets the playing state from
        // that moment.
        AndroidView(
            factory = {
                viewModel.setupPlayer(
                    videoView = brightcoveVideoView,
                    info = info,
                    playProgress = progress,
                    isPlaying = state.isPlaying,
                    onClose = progressChange,
                )
                brightcoveVideoView
            },
            modifier = Modifier
                .offset {
                    IntOffset(0, offsetValue.roundToInt())
                }
                .pointerInput(Unit) {
                    // Dragging down far enough closes the player, otherwise it snaps back
                    detectVerticalDragGestures(
                        onDragEnd = {
                            if (offsetValue > offsetHeight) {
                                // Closing by drag reports the current playback position. The title
                                // bar's back button reports 0.
                                progressChange(brightcoveVideoView.currentPosition.toFloat())
                            } else {
                                offsetValue = 0f
                            }
                        },
                        onVerticalDrag = { _, dragAmount ->
                            offsetValue = (offsetValue + dragAmount).coerceAtLeast(0f)
                        },
                    )
                },
            onRelease = {
                it.stopPlayback()
            },
        )

        // Padded by the status bar height so the close button sits below the status bar.
        ZbTitleBar(
            modifier = Modifier.padding(
                top = pxToDp(getStatusBarHeight(LocalContext.current))
            ),
            backgroundColor = Color.Transparent,
            backIcon = drawablePainter(R.mipmap.ic_brightcove_close),
            title = null,
            showDivider = false,
            showMenu = state.showMoreOptionsIcon,
            onBack = {
                progressChange(0f)
            },
        )

        // The settings sheets always use the dark palette, whatever the app theme.
        CompositionLocalProvider(
            LocalUseDarkTheme provides true,
            LocalColorPalette provides ColorPalette.colors(true),
        ) {
            VideoViewSettingsDialog(
                viewModel = viewModel,
                videoView = brightcoveVideoView,
            )
        }
    }
}

@Composable
fun VideoViewSettingsDialog(
    viewModel: BrightCovePlayerViewModel,
    videoView: BrightcoveExoPlayerTextureVideoView,
) {
    val uiState by viewModel.videoState.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    val maxHeight = Dimens_300
    // Full sheet height is twice Dimens_300 plus Dimens_30. Each sheet caps it at the window
    // width, or 80% of it in landscape.
    val itemHeightTotal = maxHeight.times(2)
    val totalHeight = itemHeightTotal + Dimens_30
    if (uiState.isShowCaptions) {
        val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
        // This shadows the outer maxHeight. For example, a 400 dp wide window in landscape caps
        // the sheet at 320 dp.
        val maxHeight = ComposeWindowUtils.getWindowWidthDp() * if (isLandscape) 0.8f else 1f
        val sheetHeight = if (maxHeight > totalHeight) totalHeight else maxHeight

        // Passing true skips the partially expanded state, so the sheet opens fully.
        val setting = rememberModalBottomSheetState(true)
        // This holds the sheet value from first composition only. Later changes are not reflected
        // here.
        var current by remember { mutableStateOf(setting.currentValue) }
        LaunchedEffect(setting) {
            viewModel.syncSheet(setting, current)
        }
        ListItemActionSheetDialog(
            state = setting,
            selectedKey = uiState.selectedCaption,
            items = uiState.captions,
            maxHeight = sheetHeight,
            itemLabel = { it.toString() },
            onDismissRequest = {
                viewModel.hideCaptions(videoView)
            }
        ) { key, _, _ ->
            viewModel.selectCaption(videoView, key)
            // After a pick, the sheet is hidden with its animation on the composable's scope.
            // Dismissal then reaches onDismissRequest.
            scope.launch { setting.hide() }
        }
    }

    if (uiState.isShowRate) {
        val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
        val maxHeight = ComposeWindowUtils.getWindowWidthDp() * if (isLandscape) 0.8f else 1f
        val sheetHeight = if (maxHeight > totalHeight) totalHeight else maxHeight

        val setting = rememberModalBottomSheetState(true)
        var current by remember { mutableStateOf(setting.currentValue) }
        LaunchedEffect(setting) {
            viewModel.syncSpeed(setting, current)
        }
        ListItemActionSheetDialog(
            state = setting,
            selectedKey = uiState.selectedRate,
            items = uiState.rates,
            maxHeight = sheetHeight,
            itemLabel = { it.toString() },
            onDismissRequest = {
                viewModel.hideSpeed()
            }
        ) { key, _, _ ->
            viewModel.selectSpeed(videoView, key)
            scope.launch { setting.hide() }
        }
    }
}
