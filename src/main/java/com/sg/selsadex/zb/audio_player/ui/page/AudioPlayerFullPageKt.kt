/*
 * Shows a full-screen audio player for article text-to-speech playback in Jetpack Compose.
 * AudioPlayerFullPage gets the shared playback manager and an AudioPlayerViewModel, attaches the
 * view model to the manager while the page is in composition, and collects the view model's UI
 * state. It turns that state into plain values and passes them, with callbacks, to
 * PageContentView, which lays out the title bar, progress slider, transport buttons and option
 * buttons. User actions flow back up as view model calls. The three settings dialogs are shown
 * from visibility flags in the state and closed through the matching view model dismiss methods.
 */
package com.sg.selsadex.zb.audio_player.ui.page

import android.app.Application
import android.content.Context
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zb.sph.zaobaochina.core.compose.pxToDp
import com.sg.selsadex.zb.audio_player.R
import com.sg.selsadex.audio_player.manager.AudioPlaybackTimer
import com.sg.selsadex.audio_player.manager.PlaybackManagerHolder
import com.sg.selsadex.zb.audio_player.ui.dialog.AutoPauseTimeSettingsDialog
import com.sg.selsadex.zb.audio_player.ui.dialog.PlayListSettingsDialog
import com.sg.selsadex.zb.audio_player.ui.dialog.PlaySpeedSettingsDialog
import com.sg.selsadex.zb.common.compose.singleClickable
import com.zb.sph.zaobaochina.core.ui.widget.toolbar.SystemBarConfig
import androidx.compose.ui.res.dimensionResource
import com.sg.selsadex.zb.common.compose.testTagId
import com.sg.selsadex.zb.theme.R.dimen
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbText
import com.cyletor.theme.ui.base.ZbTitleBar
import app.theme.LocalColorPallet as LocalColors
import app.compose.preview.ThemeConfig
import app.util.DeviceUtils
import dimens.LocalDimens
import timeformat.formatTime

/**
 * Entry composable for the page. The caller's onNext receives the current article title each time
 * it changes. When the page leaves composition, onNext receives null and onPrevious receives the
 * composition's Context.
 */
@Composable
fun AudioPlayerFullPage(
    onBack: () -> Unit,
    onPrevious: (Context) -> Unit,
    onNext: (String?) -> Unit,
) {
    val context = LocalContext.current
    // remember keeps the same manager object across recompositions, so the instance used by
    // attachFullPage is the one later used by detachFullPage.
    val playerManager = remember {
        PlaybackManagerHolder.getInstance()
    }

    // The onDispose block is captured at first composition; reading these updated states lets it
    // call the callbacks the caller passed most recently rather than the first ones.
    val currentOnPrevious by rememberUpdatedState(onPrevious)
    val currentOnNext by rememberUpdatedState(onNext)

    // The view model is scoped to the current ViewModelStoreOwner, so recompositions reuse the
    // same instance; the factory builds it from the Application context.
    val viewModel: AudioPlayerViewModel = viewModel(
        factory = ViewModelProvider.AndroidViewModelFactory.getInstance(context.applicationContext as Application)
    )
    // Collection follows the lifecycle, so updates are only collected while the owner is at least
    // STARTED; reading value here recomposes the page on every new state.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle().value as AudioPlayerUiState

    // Light icons over the page's dark backdrop.
    SystemBarConfig(context, false, false, true)

    // Keyed on Unit, so attach runs once on entering composition and the dispose block runs once
    // on leaving. On dispose the view model is detached before either caller callback runs.
    DisposableEffect(Unit) {
        playerManager.attachFullPage(viewModel)
        onDispose {
            playerManager.detachFullPage(viewModel)
            currentOnPrevious(context)
            currentOnNext(null)
        }
    }

    // Runs in a coroutine tied to this composition and is cancelled when the page leaves
    // composition; because playerManager is remembered, the key does not change in between.
    LaunchedEffect(playerManager) {
        viewModel.observePlayer(playerManager)
    }

    // Runs on first composition and again whenever the title changes, so the caller sees the
    // initial title and each later one, even when it is null.
    LaunchedEffect(uiState.articleTitle) {
        currentOnNext(uiState.articleTitle)
    }

    // Each dialog is composed only while its flag is set; the trailing lambda is the dismiss
    // callback, which clears the flag through the view model.
    if (uiState.playSpeedDialogVisible) {
        PlaySpeedSettingsDialog {
            viewModel.dismissPlaySpeedDialog()
        }
    }

    if (uiState.playListDialogVisible) {
        PlayListSettingsDialog {
            viewModel.dismissPlayListDialog()
        }
    }

    if (uiState.autoPauseTimeDialogVisible) {
        AutoPauseTimeSettingsDialog {
            viewModel.dismissAutoPauseTimeDialog()
        }
    }

    // longValue is read during composition, so this page recomposes whenever the remaining
    // sleep-timer time changes.
    val countDownTimerTotalTimeMs = AudioPlaybackTimer.getLeafTimeMsToPause()
    // The sleep timer's remaining time; recomputed when it changes. A value of zero or below gives null,
    // which makes the timer button show its default label.
    val playTimerText = remember(countDownTimerTotalTimeMs.longValue) {
        if (countDownTimerTotalTimeMs.longValue <= 0L) {
            null
        } else {
            (countDownTimerTotalTimeMs.longValue).formatTime()
        }
    }

    // A speed of 1.5 becomes "1.5x"; a null speed leaves the button on its default string
    // resource.
    val playSpeedText = uiState.playSpeed?.let {
        "${it}x"
    }

    PageContentView(
        articleTitle = uiState.articleTitle,
        imageUrl = uiState.articleImageUrl,
        isVoicePlaying = uiState.isVoicePlaying,
        isBufferedState = uiState.isBufferedState,
        isHasNextVoice = uiState.hasNextVoice,
        playTimerText = playTimerText,
        playSpeedText = playSpeedText,
        currentPlayTime = uiState.currentPlayTime,
        durationPlayTime = uiState.durationPlayTime,
        currentPlayTimeMs = uiState.currentPlayTimeMs,
        durationPlayTimeMs = uiState.durationPlayTimeMs,
        // The state holds percents, matching the slider's 0..100 range.
        currentPlayProgress = uiState.currentPlayProgress,
        currentBufferProgress = uiState.currentBufferProgress,
        isAudioSourceVoice = uiState.isAudioSourceVoice,
        isHasPrevVoice = uiState.hasPrevVoice,
        onBack = {
            onBack()
        },
        onShare = viewModel::shareArticleTTSContent,
        onPlayTimer = viewModel::showAutoPauseTimePickDialog,
        onPlaySpeed = {
            viewModel.showPlaySpeedDialog()
        },
        onPlayList = {
            viewModel.showPlayListDialog()
        },
        onShowArticleDetail = viewModel::showArticleDetailPage,
        onSeek = viewModel::makePlayerSeekToNewProgress,
        onPrevious = viewModel::playPreviousArticleTTSContent,
        onNext = viewModel::playNextArticleTTSContent,
        onPlayPause = viewModel::playOrPauseTTSPlayer,
    )
}

/**
 * Stateless layout for the page: it takes only display values and callbacks, and every action goes
 * back out through a callback. Progress values are percents in 0..100.
 */
@Composable
fun PageContentView(
    articleTitle: String?,
    imageUrl: String?,
    isVoicePlaying: Boolean,
    isBufferedState: Boolean,
    isHasNextVoice: Boolean,
    playTimerText: String?,
    playSpeedText: String?,
    currentPlayTime: String?,
    durationPlayTime: String?,
    currentPlayTimeMs: Long?,
    durationPlayTimeMs: Long?,
    currentPlayProgress: Float,
    currentBufferProgress: Float,
    isAudioSourceVoice: Boolean,
    isHasPrevVoice: Boolean,
    onBack: () -> Unit,
    onShare: () -> Unit,
    onPlayTimer: () -> Unit,
    onPlaySpeed: () -> Unit,
    onPlayList: () -> Unit,
    onShowArticleDetail: () -> Unit,
    onSeek: (Float) -> Unit,
    onPrevious: () -> Unit,
    onNext: () -> Unit,
    onPlayPause: () -> Unit,
) {
    // The content insets exclude the navigation bar, so the padded Column can reach the bottom
    // edge instead of stopping above the navigation bar.
    Scaffold(
        topBar = {
            TitleBar(
                onBack = onBack,
                onShare = onShare,
            )
        },
        containerColor = LocalColors.current.pageBackground,
        contentWindowInsets = ScaffoldDefaults.contentWindowInsets.exclude(WindowInsets.navigationBars)
    ) { padding ->
        Column(modifier = Modifier.padding(padding)) {

            // Takes all free height, which pushes the slider and both button rows to the bottom of
            // the column.
            Spacer(modifier = Modifier.weight(1f))

            // Dragging is allowed only while audio is playing. Both slider callbacks go to onSeek,
            // so a seek is sent on every drag step and once more when the drag ends.
            PlayerSlideBar(
                modifier = Modifier.fillMaxWidth(),
                enableDrag = isVoicePlaying,
                inputCurrentProgress = currentPlayProgress,
                inputBufferProgress = currentBufferProgress,
                currentTime = currentPlayTime,
                durationTime = durationPlayTime,
                currentTimeMs = currentPlayTimeMs,
                durationTimeMs = durationPlayTimeMs,
                onProgressChange = {
                    onSeek(it)
                },
                onProgressPreDragChange = {
                    onSeek(it)
                },
            )

            PlayControlButtonGroup(
                modifier = Modifier.fillMaxWidth(),
                isVoicePlaying = isVoicePlaying,
                isHasPrevVoice = isHasPrevVoice,
                isHasNextVoice = isHasNextVoice,
                isBufferedState = isBufferedState,
                onPrevious = onPrevious,
                onNext = onNext,
                onPlayPause = onPlayPause,
            )

            OperateButtonGroup(
                modifier = Modifier.fillMaxWidth(),
                playTimerText = playTimerText,
                playSpeedText = playSpeedText,
                onPlayTimer = onPlayTimer,
                onPlaySpeed = onPlaySpeed,
                onPlayList = onPlayList,
                onShowArticleDetail = onShowArticleDetail,
            )
        }
    }
}

/**
 * Transparent title bar whose back icon is tinted white, with no title or divider, and a circular
 * share button as trailing content.
 */
@Composable
fun TitleBar(
    onBack: () -> Unit,
    onShare: () -> Unit,
) {
    ZbTitleBar(
        containerColor = Color.Transparent,
        painter = painterResource(R.drawable.ic_voice_put_away),
        colorFilter = ColorFilter.tint(Color.White),
        showDivider = false,
        showTitle = false,
        onBack = onBack,
        trailingContent = {
            Image(
                painter = painterResource(R.drawable.ic_tts_play_full_page_share),
                contentDescription = "Button_Share",
                modifier = Modifier
                    .clip(CircleShape)
                    .clickable {
                        // The share action is whatever the caller passed; on this page it is the
                        // view model's share method.
                        onShare()
                    },
            )
        },
    )
}

/**
 * Progress slider that runs from 0 to 100, with a buffer bar drawn behind the track. While the
 * user drags, a floating time tip above the thumb shows the dragged position against the total.
 * Below the slider is a current/total time row.
 */
@Composable
fun PlayerSlideBar(
    modifier: Modifier,
    enableDrag: Boolean,
    inputCurrentProgress: Float,
    inputBufferProgress: Float,
    currentTime: String?,
    durationTime: String?,
    currentTimeMs: Long?,
    durationTimeMs: Long?,
    onProgressChange: (Float) -> Unit,
    onProgressPreDragChange: (Float) -> Unit,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val context = LocalContext.current
        val dimens = LocalDimens.current
        val isTablet = DeviceUtils.isTablet(context)

        Box(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // Local drag state: the drag flag, the measured track and tip widths in pixels, and
            // the dragged position. dragProgress takes inputCurrentProgress only on first
            // composition; after that only the slider updates it.
            var isDragging by remember { mutableStateOf(false) }
            var trackWidthPx by remember { mutableFloatStateOf(0f) }
            var tipWidthPx by remember { mutableFloatStateOf(0f) }
            var dragProgress by remember { mutableFloatStateOf(inputCurrentProgress) }

            // While dragging, the slider shows the local drag value, so playback updates arriving
            // in the meantime do not move the thumb away from the finger. The slider is enabled
            // only if dragging is allowed and the duration is known and positive.
            Slider(
                value = if (isDragging) dragProgress else inputCurrentProgress,
                onValueChange = {
                    isDragging = true
                    dragProgress = it
                    onProgressPreDragChange(it)
                },
                modifier = Modifier
                    .testTagId("slider_play_progress")
                    .fillMaxWidth(),
                enabled = enableDrag && durationTimeMs != null && durationTimeMs > 0L,
                onValueChangeFinished = {
                    isDragging = false
                    onProgressChange(dragProgress)
                },
                colors = SliderDefaults.colors(
                    thumbColor = LocalColors.current.progressColor,
                    activeTrackColor = LocalColors.current.progressTrackColor,
                    activeTickColor = LocalColors.current.progressColor,
                    inactiveTrackColor = LocalColors.current.progressTrackColor,
                    inactiveTickColor = LocalColors.current.progressColor,
                    disabledActiveTrackColor = LocalColors.current.progressTrackColor,
                    disabledActiveTickColor = LocalColors.current.progressColor,
                    disabledInactiveTrackColor = LocalColors.current.progressTrackColor,
                    disabledInactiveTickColor = LocalColors.current.progressColor,
                ),
                thumb = {
                    Spacer(
                        modifier = Modifier
                            .size(dimens.spacingTiny)
                            .clip(CircleShape)
                            .background(LocalColors.current.progressColor),
                    )
                },
                track = { sliderState ->
                    val bufferColor = LocalColors.current.progressTrackColor
                    SliderDefaults.Track(
                        sliderState = sliderState,
                        modifier = Modifier
                            .onSizeChanged { trackWidthPx = it.width.toFloat() }
                            .drawBehind {
                                // Paints the buffered part from the left edge. Example: a 300 px
                                // track with buffer progress 40 gives a 120 px wide rect.
                                drawRect(
                                    color = bufferColor,
                                    size = Size(size.width * inputBufferProgress / 100f, size.height),
                                )
                            },
                    )
                },
                valueRange = 0f..100f,
            )

            // A null duration counts as 0, which hides the tip, so the time is never computed
            // against an unknown length.
            val durationMs = durationTimeMs ?: 0L
            if (isDragging && durationMs > 0L) {
                val progressRatio = dragProgress / 100f
                // The dragged time is a share of the duration. Example: a duration of 200000 ms
                // and drag progress 50 give 100000 ms, which is then formatted.
                val dragTimeText = ((durationMs * progressRatio).toLong()).formatTime()
                // edgePx is the thumb size in pixels. The thumb centre is taken as half the thumb
                // plus the track width scaled by progress.
                val edgePx = with(LocalDensity.current) { dimens.spacingTiny.toPx() }
                val thumbCenterPx = edgePx / 2f + trackWidthPx * progressRatio
                // Keep the time tip centred over the thumb without leaving the track bounds
                val tipOffsetPx = when {
                    // Worked example with a track of 300, a tip of 80 and an edge of 8. Progress 5
                    // gives a centre of 19, not over 40, so the offset is 0. Progress 95 gives
                    // 289, at least 252, so the offset is 212. Progress 50 gives 154, which falls
                    // in the else case: 154 - 40 - 8 = 106. coerceIn then keeps every result
                    // between 0 and 228.
                    thumbCenterPx <= tipWidthPx / 2f -> 0f
                    thumbCenterPx >= trackWidthPx - tipWidthPx / 2f - edgePx -> trackWidthPx - tipWidthPx - edgePx
                    else -> thumbCenterPx - tipWidthPx / 2f - edgePx
                }.coerceIn(0f, trackWidthPx + edgePx - tipWidthPx)

                // The tip is shifted up above the track. Its measured width goes back into
                // tipWidthPx for later positioning; on the first frame of a drag, the last width
                // measured is used, which is 0 before any measurement.
                ZbText(
                    modifier = Modifier
                        .absoluteOffset(
                            x = pxToDp(tipOffsetPx),
                            y = -(if (isTablet) dimens.spacingLarge else dimens.spacingMedium),
                        )
                        .clip(RoundedCornerShape(dimens.spacingSmall))
                        .background(Color.Black.copy(alpha = 0.4f))
                        .padding(horizontal = LocalDimens.current.spacingTiny)
                        .onPlaced { tipWidthPx = it.size.width.toFloat() }
                        .onSizeChanged { tipWidthPx = it.width.toFloat() },
                    type = TypographyType.Label4,
                    text = "$dragTimeText/$durationTime",
                    color = LocalColors.current.textPrimary,
                )
            }
        }

        // The negative offset pulls the time row up toward the slider. offset moves drawing only
        // and does not shrink the space the row takes in the column.
        val timeRowOffsetY = if (isTablet) {
            -LocalDimens.current.spacingMedium
        } else {
            -LocalDimens.current.spacingSmall
        }

        Row(
            modifier = Modifier
                .offset(y = timeRowOffsetY)
                .padding(
                    start = dimens.spacingXLarge,
                    end = dimens.spacingMedium,
                )
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each time text falls back to "00:00" when it is null.
            ZbText(
                modifier = Modifier.testTagId("tv_current_play_time"),
                type = TypographyType.Label5,
                text = currentTime ?: "00:00",
                color = LocalColors.current.textPrimary,
            )

            ZbText(
                modifier = Modifier.testTagId("tv_current_time_split_line"),
                type = TypographyType.Label5,
                text = "/",
                color = LocalColors.current.textPrimary,
            )

            ZbText(
                modifier = Modifier.testTagId("tv_duration_play_time"),
                type = TypographyType.Label5,
                text = durationTime ?: "00:00",
                color = LocalColors.current.textPrimary,
            )
        }
    }
}

/**
 * Four option buttons of equal weight. The timer and speed buttons show the passed text when it is
 * present and their string resource otherwise; the list and article buttons always show their
 * string resource.
 */
@Composable
fun OperateButtonGroup(
    modifier: Modifier,
    playTimerText: String?,
    playSpeedText: String?,
    onPlayTimer: () -> Unit,
    onPlaySpeed: () -> Unit,
    onPlayList: () -> Unit,
    onShowArticleDetail: () -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {

        // Every button in this row passes isSelected = false, so the selected circle is never
        // drawn here.
        OperateButton(
            modifier = Modifier
                .testTagId("btn_set_play_timer")
                .weight(1f),
            iconResId = R.drawable.ic_tts_play_timer,
            buttonTitle = playTimerText ?: stringResource(R.string.article_tts_play_page_btn_play_timer),
            isSelected = false,
            onClick = onPlayTimer,
        )

        OperateButton(
            modifier = Modifier
                .testTagId("btn_set_play_speed_ratio")
                .weight(1f),
            iconResId = R.drawable.ic_tts_play_speed,
            buttonTitle = playSpeedText ?: stringResource(R.string.article_tts_play_page_btn_play_speed),
            isSelected = false,
            onClick = onPlaySpeed,
        )

        OperateButton(
            modifier = Modifier
                .testTagId("btn_show_play_list")
                .weight(1f),
            iconResId = R.drawable.ic_tts_voice_list,
            buttonTitle = stringResource(R.string.article_tts_play_page_btn_play_list),
            isSelected = false,
            onClick = onPlayList,
        )

        OperateButton(
            modifier = Modifier
                .testTagId("btn_show_article_detail")
                .weight(1f),
            iconResId = R.drawable.ic_tts_original_article,
            buttonTitle = stringResource(R.string.article_tts_play_page_btn_show_original_article),
            isSelected = false,
            onClick = onShowArticleDetail,
        )
    }
}

/**
 * Icon-over-label button. Icon size: on tablets it is 46 dp, taken either as a fixed value or from
 * the theme's dp_46 resource depending on ThemeConfig.isUseOriginalDimens; on phones it is
 * iconSizeMedium.
 */
@Composable
fun OperateButton(
    modifier: Modifier,
    iconResId: Int,
    buttonTitle: String,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    val context = LocalContext.current

    // The clip is applied before the click modifier, so the clickable area follows the rounded
    // shape.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(LocalDimens.current.spacingTiny))
            .singleClickable(onClick = { onClick() }),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val dimens = LocalDimens.current

        val buttonSize = if (DeviceUtils.isTablet(context)) {
            val tabletDimens = LocalDimens.current
            if (ThemeConfig.isUseOriginalDimens) {
                46.dp
            } else {
                dimensionResource(dimen.dp_46)
            }
        } else {
            LocalDimens.current.iconSizeMedium
        }

        val iconModifier = Modifier
            .padding(bottom = dimens.spacingTiny)
            .size(buttonSize)
            .let {
                // When selected, a 10% white circle is drawn behind the icon, filling the icon's
                // padded box.
                if (isSelected) {
                    it.drawBehind {
                        drawCircle(color = Color.White.copy(alpha = 0.1f))
                    }
                } else {
                    it
                }
            }

        Image(
            painter = painterResource(iconResId),
            contentDescription = "Button_$buttonTitle",
            modifier = iconModifier,
        )

        // lineHeight of 1.em keeps the label's line height equal to its font size.
        ZbText(
            type = TypographyType.Button1,
            text = buttonTitle,
            color = LocalColors.current.textPrimary,
            fontSize = LocalDimens.current.buttonFontSize,
            lineHeight = 1.em,
        )
    }
}

/**
 * Row with previous, play/pause and next buttons. The previous and next icons turn grey when no
 * item is available there, but they stay clickable and still call their callback.
 */
@Composable
fun PlayControlButtonGroup(
    modifier: Modifier,
    isVoicePlaying: Boolean,
    isHasPrevVoice: Boolean,
    isHasNextVoice: Boolean,
    isBufferedState: Boolean,
    onPrevious: () -> Unit,
    onNext: () -> Unit,
    onPlayPause: () -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val context = LocalContext.current
        // The tablet check is remembered, so it runs once per composition of this row.
        val isTablet = remember { DeviceUtils.isTablet(context) }

        Image(
            painter = painterResource(if (isHasPrevVoice) R.drawable.ic_voice_previous else R.drawable.ic_voice_previous_gray),
            contentDescription = null,
            modifier = Modifier
                .testTagId("btn_prev_tts")
                .size(if (isTablet) LocalDimens.current.iconSizeLarge else LocalDimens.current.iconSizeMedium)
                .clip(CircleShape)
                .singleClickable(onClick = { onPrevious() }),
        )

        val dimens = LocalDimens.current
        // The horizontal padding on each side of the centre button sets the gap to the previous
        // and next buttons; it is either a fixed 66 dp or the theme's dp_66 resource.
        Box(
            modifier = Modifier.padding(
                horizontal = if (ThemeConfig.isUseOriginalDimens) {
                    66.dp
                } else {
                    dimensionResource(dimen.dp_66)
                },
            ),
            contentAlignment = Alignment.Center
        ) {
            // While buffering, a loading icon turns one full circle every 1000 ms at constant
            // speed and starts again from 0. It keeps the same test tag and click action as the
            // play/pause icon, so it stays the same control in both states.
            if (isBufferedState) {
                val infiniteTransition = rememberInfiniteTransition()
                val rotation by infiniteTransition.animateFloat(
                    initialValue = 0f,
                    targetValue = 360f,
                    animationSpec = infiniteRepeatable(
                        animation = tween(
                            durationMillis = 1000,
                            easing = LinearEasing,
                        ),
                        repeatMode = RepeatMode.Restart,
                    ),
                )

                Image(
                    painter = painterResource(R.drawable.ic_voice_buffered_loading),
                    contentDescription = null,
                    modifier = Modifier
                        .testTagId("btn_play_or_pause_tts")
                        .rotate(rotation)
                        .size(if (isTablet) LocalDimens.current.playIconSizeLarge else LocalDimens.current.playIconSize)
                        .clip(CircleShape)
                        .singleClickable(onClick = { onPlayPause() }),
                )
            } else {
                // Shows the pause icon while playing and the play icon otherwise; the click goes
                // to onPlayPause in both cases.
                Image(
                    painter = painterResource(if (isVoicePlaying) R.drawable.ic_voice_pause else R.drawable.ic_voice_play),
                    contentDescription = null,
                    modifier = Modifier
                        .testTagId("btn_play_or_pause_tts")
                        .size(if (isTablet) LocalDimens.current.playIconSizeLarge else LocalDimens.current.playIconSize)
                        .clip(CircleShape)
                        .singleClickable(onClick = { onPlayPause() }),
                )
            }
        }

        // Mirrors the previous button, and uses the same sizes.
        Image(
            painter = painterResource(if (isHasNextVoice) R.drawable.ic_voice_next else R.drawable.ic_voice_next_gray),
            contentDescription = null,
            modifier = Modifier
                .testTagId("btn_next_tts")
                .size(if (isTablet) LocalDimens.current.iconSizeLarge else LocalDimens.current.iconSizeMedium)
                .clip(CircleShape)
                .singleClickable(onClick = { onNext() }),
        )
    }
}
