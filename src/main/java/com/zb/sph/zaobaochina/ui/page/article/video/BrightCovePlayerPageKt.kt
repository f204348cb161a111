/*
 * Shows a Brightcove video on a full-screen page with a drag-to-close gesture and caption and
 * play-speed sheets. BrightCovePlayerDialog owns the route: it hides the system bars, starts
 * playback through the view model and runs a two-step close. A close request first fades the
 * player out, and once the player content leaves composition the close logic in
 * handleBackPressPlayback runs. BrightCovePlayerPage creates one
 * BrightcoveExoPlayerTextureVideoView and ties it to the lifecycle, orientation broadcasts and a
 * vertical drag that also sets the parent's background alpha. VideoViewSettingsDialog reads the
 * same view model state and composes each bottom sheet only while its flag is set.
 */
@file:JvmName("BrightCovePlayerPageKt")

package com.zb.sph.zaobaochina.ui.page.article.video

import android.content.pm.ActivityInfo
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.DialogWindowProvider
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import app.analytics3.LocalTrackingContext
import app.analytics5.LocalTrackerAnalyze
import app.theme.ThemeColors
import app.util.getScreenHeight
import com.brightcove.player.captioning.BrightcoveCaptionFormat
import com.brightcove.player.mediacontroller.BrightcoveMediaController
import com.brightcove.player.view.BrightcoveExoPlayerTextureVideoView
import com.cyletor.theme.ui.base.ZbTitleBar
import com.sg.selsadex.zb.common.compose.WindowSizeUtils
import com.sg.selsadex.zb.theme.ui.dialog.base.ListItemActionSheetDialog
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.core.receiver.registerScreenOrientationChangeReceiver
import com.zb.sph.zaobaochina.core.receiver.registerScreenStatesChangedReceiver
import com.zb.sph.zaobaochina.core.ui.widget.toolbar.SystemBarHelper
import com.zb.sph.zaobaochina.data.news.video.BrightCoverInfo
import com.zb.sph.zaobaochina.ui.router.popAndEnsureHome
import com.zb.sph.zaobaochina.ui.viewmodel.article.BrightCovePlayerViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.article.VideoUiState
import com.zb.sph.zaobaochina.utils.view.disableHardwareDecode
import com.zb.sph.zaobaochina.utils.view.drawablePainter
import eventbus.LocalPageResultEventBus
import kotlin.math.roundToInt
import app.theme.LocalColorPallet as LocalColorPalette
import app.theme.LocalUiUseDarkTheme as LocalUseDarkTheme

/**
 * The Brightcove full-screen player route. Closing first hides the page; once its content has
 * left composition the playback result goes back on the page result bus and the entry is popped.
 */
@Composable
fun BrightCovePlayerDialog(
    stack: NavBackStack<NavKey>,
    info: BrightCoverInfo? = null,
    progress: Long = 0L,
) {
    // Without video info there is nothing to play, so the entry is simply popped.
    if (info == null) {
        // Popping inside LaunchedEffect(Unit) runs it once rather than on every recomposition, and
        // the return means nothing else on the page is composed.
        LaunchedEffect(Unit) { stack.popAndEnsureHome() }
        return
    }
    val isDarkTheme = LocalUseDarkTheme.current
    val pageResultEventBus = LocalPageResultEventBus.current
    val viewModel = hiltViewModel<BrightCovePlayerViewModel>()
    val analyticsTracker = LocalTrackerAnalyze.current
    val pageStatisticsCreator = LocalTrackingContext.current
    // Inside a dialog the dialog's own window is used, otherwise the activity's window; both can
    // be missing, so window may be null.
    val window = (LocalView.current.parent as? DialogWindowProvider)?.window ?: LocalActivity.current?.window

    // Set by a close request; the content then animates out.
    val isHandleBackPress = remember { mutableStateOf(false) }
    // True while the player content is in composition; cleared by its disposable.
    val isContentViewVisible = remember { mutableStateOf(true) }

    // Keyed on Unit, so the screen is tracked once each time this route enters composition.
    LaunchedEffect(Unit) {
        trackVideoDetailScreen(analyticsTracker, pageStatisticsCreator)
    }
    // Keyed on info and progress, so new route arguments start playback again; the third argument
    // is always null here.
    LaunchedEffect(info, progress) {
        initializePlayback(viewModel, info, null, progress)
    }
    // The video plays with the system bars hidden; leaving restores them for the app theme.
    DisposableEffect(window, isDarkTheme) {
        // With no window there is nothing to restore, so an empty disposal is returned to satisfy
        // DisposableEffect.
        if (window != null) {
            SystemBarHelper.applyToWindow(window, false, false, false)
            // Returned as the effect's cleanup, so it runs when the page leaves or when the window
            // or theme key changes; the dark-theme flag is inverted before it is passed.
            StatusBarThemeDisposable(window, !isDarkTheme)
        } else {
            onDispose { }
        }
    }
    // Both close flags are keys, so the close logic runs again when back is requested and again
    // when the content's disposable clears isContentViewVisible. This puts the result post and pop
    // after the fade-out has finished.
    LaunchedEffect(isContentViewVisible.value, isHandleBackPress.value) {
        handleBackPressPlayback(
            pageResultEventBus,
            viewModel,
            info,
            stack,
            isContentViewVisible,
            isHandleBackPress,
            viewModel.videoPlayState,
        )
    }

    // The background alpha follows the vertical drag of the player.
    val backgroundAlpha = remember { mutableFloatStateOf(1f) }
    // The child page drives backgroundAlpha, so dragging the video shows the screen behind through
    // the black backdrop.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = backgroundAlpha.floatValue)),
    ) {
        AnimatedVisibility(
            visible = !isHandleBackPress.value,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // Runs each time the animated content enters composition, so the flag is set again
            // before its disposable can clear it on exit.
            DisposableEffect(Unit) {
                isContentViewVisible.value = true
                ContentVisibilityDisposable(isContentViewVisible)
            }
            // The Boolean passed to onClose is ignored here: a drag and the close button both just
            // start the fade-out.
            BrightCovePlayerPage(
                viewModel = viewModel,
                info = info,
                progress = progress,
                onClose = { isHandleBackPress.value = true },
                onBackgroundAlphaValueChanged = { backgroundAlpha.floatValue = it },
            )
        }
    }
}

/**
 * The player view with its close bar and settings sheets. [onClose] gets true when the page was
 * dragged away and false for the close button or back.
 */
@Composable
fun BrightCovePlayerPage(
    viewModel: BrightCovePlayerViewModel,
    info: BrightCoverInfo,
    progress: Long,
    onClose: (Boolean) -> Unit,
    onBackgroundAlphaValueChanged: (Float) -> Unit = {},
) {
    val context = LocalContext.current
    val activity = LocalActivity.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED; the cast
    // throws if the state is not a VideoUiState.
    val uiStateHolder = viewModel.uiState.collectAsStateWithLifecycle()
    val uiState = uiStateHolder.value as VideoUiState

    // One player view for the page's whole life.
    val videoView = remember { BrightcoveExoPlayerTextureVideoView(context) }
    // Rebuilt only when viewModel or onClose changes. Back and the load callback share this
    // instance, while the close bar builds its own action with a different third argument.
    val closeAction = remember(viewModel, onClose) { CloseVideoAction(viewModel, onClose, 0) }

    // Overrides the system back for as long as the page is composed.
    BackHandler { closeAction.invoke() }

    // Follows the device angle while auto-rotate is on; leaving returns to portrait.
    val currentUiOrientation = remember { mutableIntStateOf(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) }
    val hasBackgroundColor = remember { mutableStateOf(false) }
    // Keyed on Unit, so the effect is set up once on entry and disposed once when the page leaves.
    DisposableEffect(Unit, effect = VideoFullscreenEffect(context, activity, currentUiOrientation, hasBackgroundColor))
    // The rotate button of the control bar asks for an orientation through this broadcast.
    registerScreenOrientationChangeReceiver { orientation ->
        currentUiOrientation.intValue = orientation
        // Without an activity only the remembered orientation changes.
        activity?.requestedOrientation = orientation
    }
    // Configuration changes turn the player's full-screen mode on and off.
    val onConfigurationOrientation = remember(videoView) { BrightcoveCallback(videoView, 0) }
    // Each orientation payload is forwarded to a callback that is remembered per video view, so a
    // new view gets a new callback.
    registerScreenStatesChangedReceiver { onConfigurationOrientation.invoke(it) }

    // Paused with the page, controls restored when it comes back.
    DisposableEffect(lifecycle) {
        // Only resume and pause are handled; every other lifecycle event is ignored.
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> viewModel.resumeControls(videoView)
                Lifecycle.Event.ON_PAUSE -> videoView.pause()
                else -> {}
            }
        }
        lifecycle.addObserver(observer)
        // Returned as the cleanup, so it runs if the lifecycle owner changes or the page leaves.
        LifecycleObserverDisposable(lifecycle, observer)
    }

    // Fades out as the video is dragged down, never below 0.2 alpha.
    val dragOffsetY = remember { mutableFloatStateOf(0f) }
    // Read on every recomposition, so a window resize changes how quickly the alpha drops.
    val windowHeight = WindowSizeUtils.getWindowHeightPixel()
    // Guards against dividing by zero. With a height of 2000 and a drag of 1000 px the alpha is 1
    // - 0.5 × 0.3 = 0.85. It reaches the 0.2 floor only after about 2.7 window heights. An upward
    // drag gives a value above 1, which is clamped to 1.
    val backgroundAlpha = if (windowHeight > 0) {
        (1f - dragOffsetY.floatValue / windowHeight * 0.3f).coerceIn(0.2f, 1f)
    } else {
        1f
    }
    // Re-runs only when the computed alpha actually changes, then pushes it to the parent's
    // backdrop.
    LaunchedEffect(backgroundAlpha) {
        onBackgroundAlphaValueChanged(backgroundAlpha)
    }
    // A drag of a tenth of the screen height closes the player.
    val dragMinDistance = remember(context) { context.getScreenHeight() / 10 }

    Box(modifier = Modifier.fillMaxSize()) {
        // The factory runs when the AndroidView is created and receives the same remembered view,
        // so listeners and the controller are set on that single instance.
        AndroidView(
            factory = {
                videoView.apply {
                    // Transparent until video frames are drawn.
                    setBackgroundColor(android.graphics.Color.TRANSPARENT)
                    // The view is finished and its decoding set before the controller and
                    // listeners are attached, and all of this happens before loadVideo starts
                    // playback.
                    finishInitialization()
                    disableHardwareDecode()
                    setMediaController(BrightcoveMediaController(this, R.layout.brightcove_media_controller))
                    // The "*" key subscribes to every event the emitter sends, and each one goes
                    // to the view model together with this view.
                    eventEmitter.on("*") { event -> viewModel.handleVideoEvent(this, this, event) }
                    // Saved state wins over the route's info and position.
                    viewModel.loadVideo(
                        uiState.videoMeta,
                        uiState.brightCoverInfo ?: info,
                        uiState.playPosition ?: progress,
                        this,
                    ) { closeAction.invoke() }
                }
            },
            modifier = Modifier
                .fillMaxSize()
                .offset { IntOffset(0, dragOffsetY.floatValue.roundToInt()) }
                .pointerInput(Unit, VerticalDragHandler(videoView, dragMinDistance, onClose, dragOffsetY)),
            onRelease = { it.stopPlayback() },
        )

        // The close bar shows and hides with the media controls.
        AnimatedVisibility(
            visible = uiState.isCloseButtonVisible,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // Tapping the close icon runs a fresh close action each time it is pressed.
            ZbTitleBar(
                containerColor = Color.Transparent,
                painter = drawablePainter(R.mipmap.ic_brightcove_close),
                colorFilter = null,
                showDivider = false,
                showTitle = false,
                onBack = { CloseVideoAction(viewModel, onClose, 1).invoke() },
            )
        }

        // The settings sheets always use the dark palette, whatever the app theme is.
        CompositionLocalProvider(
            LocalUseDarkTheme provides true,
            LocalColorPalette provides ThemeColors.rememberColorPalette(true),
        ) {
            VideoViewSettingsDialog(viewModel, videoView)
        }
    }
}

/**
 * The caption and play-speed sheets, each shown while its flag in the UI state is set.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VideoViewSettingsDialog(
    viewModel: BrightCovePlayerViewModel,
    videoView: BrightcoveExoPlayerTextureVideoView,
) {
    // Item actions launch their work in this scope, which belongs to the settings composable
    // rather than to either sheet.
    val scope = rememberCoroutineScope()
    val uiState = viewModel.uiState.collectAsStateWithLifecycle().value as VideoUiState
    // Because the sheet state and previous value are remembered inside this branch, each opening
    // starts fresh, fully expanded, with no half-open stop.
    if (uiState.captionDialogVisible) {
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val previousState = remember { mutableStateOf<SheetValue?>(null) }
        // Keyed on the sheet state, so collecting restarts for each new sheet and stops when the
        // branch leaves composition.
        LaunchedEffect(sheetState) {
            collectCaptionSheetValues(sheetState, viewModel, previousState)
        }
        // Created on every recomposition and given the sheet state, so a chosen item can act on
        // this sheet.
        val onItemClick = VideoSettingsAction(viewModel, videoView, scope, sheetState)
        ListItemActionSheetDialog(
            state = sheetState,
            selectedIndex = uiState.playCaptionsIndex,
            dataSource = uiState.captionList,
            title = stringResource(R.string.bright_cove_page_video_dialog_title_captions),
            dimAmount = 0.5f,
            itemContent = { _, item -> (item as BrightcoveCaptionFormat).label().orEmpty() },
            onDismiss = { viewModel.isCaptionSheetOpen = false },
            onItemClick = { index, title, item -> onItemClick(index, title, item as BrightcoveCaptionFormat) },
        )
    }
    // Follows the caption branch: the state is fresh on each opening and collection is keyed on
    // the sheet.
    if (uiState.speedDialogVisible) {
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val previousState = remember { mutableStateOf<SheetValue?>(null) }
        LaunchedEffect(sheetState) {
            collectSpeedSheetValues(sheetState, viewModel, previousState)
        }
        val onItemClick = VideoPlaySpeedSettingsAction(viewModel, videoView, scope, sheetState)
        ListItemActionSheetDialog(
            state = sheetState,
            selectedIndex = uiState.playSpeedIndex,
            dataSource = uiState.playSpeedList,
            title = stringResource(R.string.bright_cove_page_video_dialog_title_play_speed),
            dimAmount = 0.5f,
            itemContent = { _, item -> item.toString() },
            onDismiss = { viewModel.isSpeedSheetOpen = false },
            onItemClick = { index, title, item -> onItemClick(index, title, item as String) },
        )
    }
}
