/*
 * Drives a full-screen Brightcove video player. It loads a video into a
 * BrightcoveExoPlayerTextureVideoView, either straight from given metadata or by fetching it with
 * the app's Brightcove config, and then reacts to the view's event stream. handleVideoEvent maps
 * each SDK event type onto three things: the shared VideoUiState (buffer and play positions,
 * completion, captions, dialog flags), the separate Compose videoPlayState, and the control bar's
 * layout and time labels. bindMediaControllerWithOpsToVideoView runs again on many events to
 * rewire the control bar from the current state. Analytics go through trackVideoEvent, where
 * atomic flags and a milestone cache stop start, completion and progress events from repeating
 * until they are reset.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.article

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.util.Pair
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.brightcove.player.captioning.BrightcoveCaptionFormat
import com.brightcove.player.captioning.BrightcoveCaptionStyle
import com.brightcove.player.event.Event
import com.brightcove.player.management.BrightcoveClosedCaptioningManager
import com.brightcove.player.mediacontroller.BrightcoveSeekBar
import com.brightcove.player.model.Video
import com.brightcove.player.util.StringUtil
import com.brightcove.player.view.BrightcoveExoPlayerTextureVideoView
import com.brightcove.player.view.TimedTextView
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.AnalyticType
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ContentPaymentType
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.NewsMediaType
import com.zb.sph.zaobaochina.core.vm.UiStateViewModel
import com.zb.sph.zaobaochina.core.vm.ViewModelMarker
import com.zb.sph.zaobaochina.data.news.video.BrightCoverInfo
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayState
import com.zb.sph.zaobaochina.utils.io.video.BrightCoveVideoUtils
import com.zb.sph.zaobaochina.utils.view.PlayPauseClickListener
import com.zb.sph.zaobaochina.utils.view.selectCaptionAndSpeed
import com.zb.sph.zaobaochina.utils.view.setCompletedState
import com.zb.sph.zaobaochina.utils.view.setControlBarTimeVisible
import com.zb.sph.zaobaochina.utils.view.setSecondaryProgress
import com.zb.sph.zaobaochina.utils.view.PlayerClickListener
import com.zb.sph.zaobaochina.utils.view.SeekClickListener


import java.util.concurrent.atomic.AtomicBoolean

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers

import app.helpers.AppHelpers
import logging.AppLogger
import app.analytics2.StatisticsTrackerImpl
import app.analytics3.StatisticsTracker
import app.analytics5.AnalyticsTracker
import app.analytics5.VideoFullscreenEvent
import app.tracking3.AnalyticsParamsBuilder
import app.util.time.DateTimeUtils
import com.brightcove.player.util.StringUtil.stringForTime
import java.util.Date
import kotlinx.coroutines.launch
import util.orElse
import app.util.ContextUtils

class BrightCovePlayerViewModel(
    val context: Context,
    private val appConfig: AppGlobalConfig,
    private val statisticsTracker: StatisticsTrackerImpl,
    private val pageStatisticsCreator: StatisticsTracker,
    private val analyzeTracker: AnalyticsTracker
) : UiStateViewModel() {

    /** Applies [update] to the current VideoUiState. */
    private fun newVideoState(update: VideoUiState.() -> VideoUiState) {
        // The cast assumes the UI state is always a VideoUiState; any other ViewModelMarker would
        // throw ClassCastException here.
        updateUiState { (it as VideoUiState).update() }
    }

    /**
     * Compose-observable playback phase, kept apart from VideoUiState. Ended is set only on
     * "completed" and stays until a later "didPlay" or "play" sets Play. Pause and stop never
     * overwrite Ended.
     */
    val videoPlayState: MutableState<VideoPlayState> = mutableStateOf(VideoPlayState.Idle)
    /**
     * Set by updatePlayerVideo, loadPlayback and loadVideo. It is readable from outside but can
     * only be written inside this class.
     */
    var videoMetaData: Video? = null
        private set
    /**
     * Raised by "seekbarDraggingStart" and consumed by the next "didSeekTo" through getAndSet, so
     * one drag yields at most one VIDEO_SEEK event.
     */
    private val isUserDragSeekBar: AtomicBoolean = AtomicBoolean(false)
    /**
     * Makes VIDEO_START fire only on the first "play" event. onCleared resets it.
     */
    private val isRecordVideoStart: AtomicBoolean = AtomicBoolean(false)
    /**
     * Set on the first "completed" event and never cleared in this class, so VIDEO_COMPLETE is
     * tracked at most once per ViewModel.
     */
    private val isRecordVideoComplete: AtomicBoolean = AtomicBoolean(false)
    /**
     * Maps a progress milestone percentage (10, 25, 50, 75 or 90) to the time it was tracked. A
     * milestone present here is skipped. The map is cleared on "completed" and in onCleared, so
     * milestones can fire again after a replay.
     */
    private val videoProgressRecordCache: MutableMap<Int, Long> = LinkedHashMap()

    /**
     * 用户播放视频的起止时间
     */
    private var playStartTime: Long = 0

    /**
     * Wall-clock time of the latest "progress" event. Pause and seek subtract playStartTime from
     * it to add up the time watched.
     */
    private var lastPlayTime: Long = 0

    /**
     * Total milliseconds played so far. Example: play starts at 1000 and the last progress arrives
     * at 6000; a pause then adds 5000, and both timestamps reset to now so the next span starts
     * fresh.
     */
    private var playTimes: Long = 0

    /**
     * 视频时长
     */
    var videoDurationLong: Long = 0
        /**
         * Written only when a video is loaded (updatePlayerVideo and the direct branch of
         * loadVideo). trackVideoEvent divides it by 1000 to report seconds.
         */
        private set

    /**
     * 视频当前位置
     */
    var videoCurrentPositionLong: Long = 0
        /**
         * Updated on "progress", "didSeekTo" and "play", and seeded by setBrightCoverInfo.
         * resumeControls reads it to tell a paused video (position > 0) from one that has not
         * started.
         */
        private set

    /**
     * Success path of the fetch in loadVideo. The UI state is rebuilt from the video before the
     * video is added to the view, so the events the view then emits find the caption list in
     * place. A position j of 0 or less starts from the beginning.
     */
    fun updatePlayerVideo(brightcoveExoPlayerTextureVideoView: BrightcoveExoPlayerTextureVideoView, j: Long, video: Video) {
        newVideoState { buildVideoUiState(video, this) }
        videoMetaData = video
        brightcoveExoPlayerTextureVideoView.add(video)
        if (j > 0L) brightcoveExoPlayerTextureVideoView.seekTo(j)
        brightcoveExoPlayerTextureVideoView.start()
        videoDurationLong = video.durationLong
        AppLogger.e("BrightCovePlayerPage", "总时长" + video.durationLong)
    }

    /**
     * The full-screen enter/exit cases act on videoView; every other case and the trailing label
     * update act on videoView2. Event types are matched as the SDK's string names, and unknown
     * types only reach the label update at the end.
     */
    fun handleVideoEvent(
        videoView: BrightcoveExoPlayerTextureVideoView,
        videoView2: BrightcoveExoPlayerTextureVideoView,
        event: Event
    ) {
        when (event.type) {
            "bufferedUpdate" -> {
                videoView2.setSecondaryProgress(videoView2.bufferPercentage)
                newVideoState {
                    // Converts the buffer percentage into milliseconds. Example: 40% of a 120000
                    // ms video gives 0.4 × 120000 = 48000.
                    copy(bufferPosition = (videoView2.bufferPercentage / 100f * videoView2.durationLong).toLong(), isBufferingState = true)
                }
            }

            "bufferingStarted" -> {
                videoView2.setSecondaryProgress(videoView2.bufferPercentage)
                newVideoState {
                    copy(bufferPosition = (videoView2.bufferPercentage / 100f * videoView2.durationLong).toLong(), isBufferingState = true)
                }
            }

            "bufferingCompleted" -> {
                videoView2.setSecondaryProgress(videoView2.bufferPercentage)
                newVideoState {
                    copy(bufferPosition = (videoView2.bufferPercentage / 100f * videoView2.durationLong).toLong(), isBufferingState = false)
                }
            }

            "didSetVideo" -> {
                // Restores the caption and speed choices held in the state onto the newly set
                // video, then rewires the controller for it.
                val state = uiState.value as VideoUiState
                videoView2.selectCaptionAndSpeed(
                    state.playCaptionsIndex,
                    state.playSpeedIndex,
                    state.captionList,
                    state.playSpeedList
                )
                AppLogger.e("BrightCovePlayerPage", "EventType.DID_SET_VIDEO")
                bindMediaControllerWithOpsToVideoView(videoView2)
                videoPlayState.value = VideoPlayState.Idle
            }

            "didSetSource" -> {
                AppLogger.e("BrightCovePlayerPage", "EventType.DID_SET_SOURCE")
                videoPlayState.value = VideoPlayState.Idle
            }

            "didPlay" -> {
                setPlaying(true)
                playStartTime = System.currentTimeMillis()
                AppLogger.e("BrightCovePlayerPage", "EventType.DID_PLAY")
                // The state's brightCoverInfo is cleared once playback starts. setBrightCoverInfo
                // is the only place shown that sets it.
                newVideoState { copy(brightCoverInfo = null) }

                bindMediaControllerWithOpsToVideoView(videoView2)

                videoView2.brightcoveMediaController.setShowHideTimeout(3000)
                // Index 0 is the first caption entry; when captions exist, buildVideoUiState puts
                // the close-captions entry there. With that entry selected the controller is
                // shown, otherwise it is hidden.
                if ((uiState.value as VideoUiState).playCaptionsIndex == 0) {
                    videoView2.getBrightcoveMediaController().show()
                } else {
                    videoView2.getBrightcoveMediaController().hide()
                }
                newVideoState { copy(isVideoPlayCompleted = false) }
                videoPlayState.value = VideoPlayState.Play
            }

            "didExitFullScreen" -> {
                videoView.getBrightcoveMediaController().hide()
                val view = videoView.getBrightcoveMediaController().brightcoveControlBar
                // The control bar is rotated back by swapping its width and height when it is
                // wider than tall. Example: 2340×1080 becomes 1080×2340. The new LayoutParams
                // carry no gravity or margins until bindMediaControllerWithOpsToVideoView sets
                // them again.
                if (view.layoutParams.width > view.layoutParams.height) {
                    view.layoutParams = FrameLayout.LayoutParams(
                        view.layoutParams.height,
                        view.layoutParams.width
                    )
                    view.requestLayout()
                    view.invalidate()
                }
                val playerControllerView = videoView.getBrightcoveMediaController().brightcoveControlBar
                    .findViewById<View>(R.id.player_controller)
                if (playerControllerView != null) {
                    val width = playerControllerView.layoutParams.width
                    val height = playerControllerView.layoutParams.height
                    if (width > height) {
                        playerControllerView.layoutParams = FrameLayout.LayoutParams(height, width)
                        playerControllerView.requestLayout()
                        playerControllerView.invalidate()
                    }
                }
                // Exit posts the runnable with 1 and enter with 0, both 300 ms after the layout
                // swap.
                videoView.postDelayed(ArticleViewRunnable(this, videoView, 1), 300L)
            }

            "didEnterFullScreen" -> {
                videoView.getBrightcoveMediaController().hide()
                val view = videoView.getBrightcoveMediaController().brightcoveControlBar
                // The mirror of the exit case: a bar taller than wide gets its sides swapped.
                // Example: 1080×2340 becomes 2340×1080.
                if (view.layoutParams.height > view.layoutParams.width) {
                    view.layoutParams = FrameLayout.LayoutParams(
                        view.layoutParams.height,
                        view.layoutParams.width
                    )
                    view.requestLayout()
                    view.invalidate()
                }
                val playerControllerView = videoView.getBrightcoveMediaController().brightcoveControlBar
                    .findViewById<View>(R.id.player_controller)
                if (playerControllerView != null) {
                    val width = playerControllerView.layoutParams.width
                    val height = playerControllerView.layoutParams.height
                    if (height > width) {
                        playerControllerView.layoutParams = FrameLayout.LayoutParams(height, width)
                        playerControllerView.requestLayout()
                        playerControllerView.invalidate()
                    }
                }
                videoView.postDelayed(ArticleViewRunnable(this, videoView, 0), 300L)
            }

            "hideMediaControls", "didHideMediaControls" -> {
                // Hiding and showing the controls toggle the control bar's time labels and the
                // close button together.
                setControlBarTimeVisible(videoView2, false)
                newVideoState { copy(isCloseButtonVisible = false) }
            }

            "progress" -> {
                val currentTimeMillis = System.currentTimeMillis()
                videoCurrentPositionLong = videoView2.currentPositionLong
                lastPlayTime = System.currentTimeMillis()
                AppLogger.e(
                    "BrightCovePlayerPage",
                    "progress, total=${videoView2.durationLong}" + ", current=${videoView2.currentPositionLong}"
                )
                // The controller is rewired only while it is visible, so each progress tick does
                // not rebuild listeners on a hidden bar.
                if (videoView2.getBrightcoveMediaController().isShowing) {
                    //信息更新
                    bindMediaControllerWithOpsToVideoView(videoView2)
                }
                newVideoState { copy(playPosition = videoView2.currentPositionLong) }
                // Percentage of the video played, truncated. Example: 30000 of 120000 ms gives
                // 25.0 and then 25, a milestone. A zero duration gives NaN or infinity, which
                // convert to 0 or Int.MAX_VALUE, and neither is a milestone.
                val progress = (videoView2.currentPositionLong.toFloat() / videoView2.durationLong * 100.0).toInt()
                if (progress in arrayOf(10, 25, 50, 75, 90) &&
                    videoProgressRecordCache[progress] == null
                ) {
                    // The entry is known to be null here, so progressCache equals
                    // currentTimeMillis and the first test holds. Each milestone is therefore
                    // recorded and tracked once until the cache is cleared.
                    val progressCache = videoProgressRecordCache[progress] ?: currentTimeMillis
                    if (currentTimeMillis == progressCache || currentTimeMillis - progressCache > 2000) {
                        videoProgressRecordCache[progress] = currentTimeMillis
                        trackVideoEvent(AnalyticType.VIDEO_PROGRESS, progress)
                    }
                }
            }

            "showMediaControls", "didShowMediaControls" -> {
                setControlBarTimeVisible(videoView2, true)
                newVideoState { copy(isCloseButtonVisible = true) }
                //更新timeline
                videoView2.setCompletedState((uiState.value as VideoUiState).isVideoPlayCompleted)
            }

            "didSeekTo" -> {
                AppLogger.e(
                    "BrightCovePlayerPage",
                    "EventType.DID_SEEK_TO " + videoView2.currentPositionLong + " "
                )
                // A seek closes the current watched span the same way a pause does, then restarts
                // timing from now.
                playTimes += lastPlayTime - playStartTime
                AppLogger.e(
                    "BrightCovePlayerPage",
                    "EventType $playTimes += " + lastPlayTime + " - " + playStartTime + " "
                )
                playStartTime = System.currentTimeMillis()
                lastPlayTime = System.currentTimeMillis()
                // A seek while paused moves the position handed back on close, too.
                videoCurrentPositionLong = videoView2.currentPositionLong

                if ((uiState.value as VideoUiState).isVideoPlayCompleted) {
                    AppLogger.e(
                        "BrightCovePlayerPage",
                        "isVideoPlayCompleted ${videoView2.durationLong} ? ${videoView2.currentPositionLong}"
                    )
                } else {
                    // Completion is inferred only when the seek lands exactly on the duration.
                    // Example: seeking to 120000 in a 120000 ms video.
                    if (videoView2.currentPositionLong == videoView2.durationLong) {
                        newVideoState { copy(isVideoPlayCompleted = true) }
                    }
                }
                if (isUserDragSeekBar.getAndSet(false)) {
                    trackVideoEvent(AnalyticType.VIDEO_SEEK, 0)
                }
            }

            "seekTo" -> {
                AppLogger.e(
                    "BrightCovePlayerPage",
                    "EventType.DID_SEEK_TO " + videoView2.currentPositionLong + " "
                )
            }

            "didRewind" -> {
                AppLogger.e("BrightCovePlayerPage", "EventType.DID_REWIND")
            }

            "didFastForward" -> {
                AppLogger.e("BrightCovePlayerPage", "EventType.DID_FAST_FORWARD")
            }

            "didStop" -> {
                AppLogger.e("BrightCovePlayerPage", "EventType.DID_STOP ")
                setPlaying(false)
                // The page stops the view as it closes: that is no end of the video ("completed" is).
                if (videoPlayState.value != VideoPlayState.Ended) videoPlayState.value = VideoPlayState.Paused
            }

            "didPause" -> {
                setPlaying(false)
                AppLogger.e("BrightCovePlayerPage", "EventType.DID_PAUSE")
                videoView2.getBrightcoveMediaController().setShowHideTimeout(0)
                playTimes += lastPlayTime - playStartTime
                AppLogger.e(
                    "BrightCovePlayerPage",
                    "EventType $playTimes += " + lastPlayTime + " - " + playStartTime + " "
                )
                playStartTime = System.currentTimeMillis()
                lastPlayTime = System.currentTimeMillis()
                // The pause is counted only while the video has not ended, so the pause that can
                // follow completion does not emit VIDEO_PAUSE.
                if (videoPlayState.value != VideoPlayState.Ended) {
                    videoPlayState.value = VideoPlayState.Paused
                    trackVideoEvent(AnalyticType.VIDEO_PAUSE, 0)
                }
            }

            "error" -> {
                setPlaying(false)
            }

            "completed" -> {
                setPlaying(false)
                newVideoState { copy(isVideoPlayCompleted = true) }
                // On completion the controller is shown with a timeout of 0 and the time line is
                // put into its completed state. The progress cache is cleared so milestones can be
                // tracked again on replay.
                videoView2.getBrightcoveMediaController().setShowHideTimeout(0)
                videoView2.getBrightcoveMediaController().show()
                videoView2.setCompletedState(true)
                if (!isRecordVideoComplete.getAndSet(true)) {
                    trackVideoEvent(AnalyticType.VIDEO_COMPLETE, 0)
                }
                videoProgressRecordCache.clear()
                videoPlayState.value = VideoPlayState.Ended
            }

            "play" -> {
                setPlaying(true)
                bindMediaControllerWithOpsToVideoView(videoView2)
                videoCurrentPositionLong = videoView2.currentPositionLong
                // VIDEO_START fires once per ViewModel. VIDEO_PLAY fires on every "play" that
                // begins within the first second. Example: a position of 999 ms gives 999 / 1000 =
                // 0, while 1000 ms gives 1.
                if (!isRecordVideoStart.getAndSet(true)) {
                    trackVideoEvent(AnalyticType.VIDEO_START, 0)
                }
                if (videoCurrentPositionLong / 1000 == 0L) {
                    trackVideoEvent(AnalyticType.VIDEO_PLAY, 0)
                }
                videoPlayState.value = VideoPlayState.Play
            }

            "didLoadClosedCaptions" -> {
                AppLogger.e("BrightCovePlayerPage", "EventType.DID_LOAD_CLOSED_CAPTIONS")
            }

            "seekbarDraggingStart" -> {
                isUserDragSeekBar.set(true)
            }
        }
        AppLogger.e(
            "BrightCovePlayerPage",
            "全屏视频播放器事件(${event.type}): position=${videoView2.currentPositionLong}，duration=${videoView2.durationLong}"
        )
        // Runs after every event: refreshes the current and total time labels. Once the video has
        // ended, the current label shows the full duration so both labels match.
        val videoPlayState = this.videoPlayState.value
        val isPlayingEnd = videoPlayState == VideoPlayState.Ended
        val total = videoView2.durationLong
        val current = if (!isPlayingEnd) videoView2.currentPositionLong else videoView2.durationLong
        val mediaController = videoView2.getBrightcoveMediaController()
        val contentView = mediaController?.brightcoveControlBar
        if (contentView != null) {
            val tvCurrentTime = contentView.findViewById<TimedTextView>(R.id.tv_current_time)
            val endTime = contentView.findViewById<TimedTextView>(R.id.tv_end_time)
            tvCurrentTime?.setText(stringForTime(current))
            endTime?.setText(stringForTime(total))
        }
    }

    /**
     * Gathers caption formats from the video's "captionSources" property, which is cast without a
     * check to a list of pairs. When that list is non-empty, the close-captions entry is prepended
     * at index 0. Example: two sources give a list of three. With no sources the list stays empty,
     * and the captions button is hidden.
     */
    fun buildVideoUiState(
        video: Video,
        videoUiState: VideoUiState
    ): VideoUiState {
        val captionFormats = ArrayList<BrightcoveCaptionFormat>()
        val properties = video.properties
        for (key in properties.keys) {
            if (key == "captionSources") {
                val props = properties[key] ?: continue
                val caption =
                    props as ArrayList<Pair<String, BrightcoveCaptionFormat>>
                if (caption.isNotEmpty()) {
                    captionFormats.clear()
                    for (c in caption) {
                        captionFormats.add(c.second)
                    }
                    captionFormats.add(
                        0,
                        BrightcoveCaptionFormat.createCaptionFormat(
                            "UNKNOWN",
                            "UNKNOWN",
                            context.getString(R.string.bright_cove_page_video_dialog_captions_btn_close)
                        )
                    )
                }
                break
            }
        }
        return videoUiState.copy(videoMeta = video, captionList = captionFormats)
    }

    /**
     * A fresh state is built from resources on each access. It starts with an empty caption list
     * and the play-speed labels from the string array.
     */
    override val initialState: ViewModelMarker
        get() {
        val playSpeeds =
            context.resources.getStringArray(R.array.bright_cove_page_video_dialog_play_speed_array).toList()
        val captionsTitle = context.getString(R.string.bright_cove_page_video_dialog_title_captions)
        val playSpeedTitle = context.getString(R.string.bright_cove_page_video_dialog_title_play_speed)
        return VideoUiState(
            0L, false, true, null, null, null, null, false, false, false, false,
            captionsTitle, playSpeedTitle, false, false, 0, 1, emptyList(), playSpeeds
        )
        }

    /**
     * Stamps the time of the user's request into the state, then asks for the opposite of the
     * current orientation. Landscape maps to user portrait; anything else, including an undefined
     * orientation, maps to user landscape.
     */
    internal fun handleUserClickScreenRotation() {
        newVideoState { copy(handleOrientationByUserTime = System.currentTimeMillis()) }
        val orientation = context.resources.configuration.orientation
        val targetOrientation = if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
        }
        // Asks ScreenOrientationChangeReceiver to switch to the target orientation
        val intent = Intent("ScreenOrientationChangeReceiver")
        // Restricting the broadcast to this app's package keeps the intent inside the app. The
        // target orientation travels in the "value" extra.
        intent.setPackage(context.packageName)
        intent.putExtra("value", targetOrientation)
        context.sendBroadcast(intent)
        AppLogger.e("BrightCovePlayerViewModel", "用户点击旋转: 当前方向=$orientation, 目标方向=$targetOrientation")
    }

    /**
     * Reads captionList and isVideoPlayCompleted once at call time, so the listeners it installs
     * hold those values until the next call. That is why it is called again on set-video, play,
     * visible progress, load and resume.
     */
    fun bindMediaControllerWithOpsToVideoView(brightcoveExoPlayerTextureVideoView: BrightcoveExoPlayerTextureVideoView) {
        val captionsNeedHide = (uiState.value as VideoUiState).captionList.isEmpty()
        val isFullScreenButtonNeedShow = (uiState.value as VideoUiState).isVideoPlayCompleted
        val onScreenRotationClick = ::handleUserClickScreenRotation
        val onSpeedClick = { newVideoState { copy(speedDialogVisible = true) }; Unit }
        val onCaptionClick = { newVideoState { copy(captionDialogVisible = true) }; Unit }
        val onPlayPauseClick = { }
        // The SDK's time formats are private static fields, so they are overridden by reflection
        val longTimeFormatField = StringUtil::class.java.getDeclaredField("LONG_TIME_FORMAT")
        longTimeFormatField.isAccessible = true
        // These are process-wide static fields, so every later stringForTime call in the app uses
        // these formats. They are set again on each bind.
        longTimeFormatField.set(null, "%d:%02d:%02d")
        val shortTimeFormatField = StringUtil::class.java.getDeclaredField("SHORT_TIME_FORMAT")
        shortTimeFormatField.isAccessible = true
        shortTimeFormatField.set(null, "%02d:%02d")
        val shorterTimeFormatField = StringUtil::class.java.getDeclaredField("SHORTER_TIME_FORMAT")
        shorterTimeFormatField.isAccessible = true
        shorterTimeFormatField.set(null, "%02d:%02d")
        val mediaController = brightcoveExoPlayerTextureVideoView.getBrightcoveMediaController()
        if (mediaController != null) {
            val brightcoveCaptionStyle =
                BrightcoveCaptionStyle.createCaptionStyle(
                    "0.5",
                    "sans-serif-condensed",
                    -1,
                    -1,
                    0,
                    -0x1000000,
                    0,
                    0,
                    0,
                    0
                )
            // The caption style goes to the SDK's closed-captioning manager singleton for the
            // view's context, not to this view alone.
            BrightcoveClosedCaptioningManager.getInstance(
                brightcoveExoPlayerTextureVideoView.context
            ).setStyle(brightcoveCaptionStyle)
            val controlBar =
                mediaController.getBrightcoveControlBar()
            if (controlBar != null) {
                val playerSeekBar =
                    controlBar.findViewById<BrightcoveSeekBar>(R.id.player_seek_bar)
                // Each touch restarts the controller's 3,000 ms hide timeout; the seek bar still
                // gets the touch.
                playerSeekBar?.setOnTouchListener { _, _ ->
                    brightcoveExoPlayerTextureVideoView.brightcoveMediaController.setShowHideTimeout(3000)
                    false
                }
                val params =
                    controlBar.layoutParams as FrameLayout.LayoutParams
                params.topMargin = 0
                params.bottomMargin = 0
                params.gravity = Gravity.CENTER
                // A control bar tagged true takes the screen height as its width and the width as
                // its height. With no tag or any other tag, it uses the screen's own dimensions.
                // Example: for a screen of 1080×2340 from ContextUtils, untagged gives 1080×2340
                // and tagged true gives 2340×1080.
                params.width =
                    if (controlBar.tag == null || controlBar.tag !is Boolean || !(controlBar.tag as Boolean)) ContextUtils.getScreenWidth(
                        controlBar.context
                    ) else ContextUtils.getScreenHeight(controlBar.context)
                params.height =
                    if (controlBar.tag == null || controlBar.tag !is Boolean || !(controlBar.tag as Boolean)) ContextUtils.getScreenHeight(
                        controlBar.context
                    ) else ContextUtils.getScreenWidth(controlBar.context)
                controlBar.layoutParams = params
                //播放暂停按钮
                val playerPlay =
                    controlBar.findViewById<ImageButton>(R.id.player_play)
                if (playerPlay != null) {
                    // The icon reflects the play state at bind time. The listener receives the
                    // completion flag read at the start of this method and a no-op callback.
                    playerPlay.setBackgroundResource(
                        if (brightcoveExoPlayerTextureVideoView.isPlaying()) R.drawable.ic_video_fullscreen_pause else R.drawable.ic_video_fullscreen_play
                    )
                    playerPlay.setOnClickListener(
                        PlayPauseClickListener(
                            playerPlay,
                            brightcoveExoPlayerTextureVideoView,
                            isFullScreenButtonNeedShow,
                            onPlayPauseClick
                        )
                    )
                }
                //全屏按钮
                controlBar.findViewById<View>(R.id.player_full_screen)
                    ?.setOnClickListener(
                        View.OnClickListener { onScreenRotationClick() }
                    )
                //前进后退按钮
                val playerForward = controlBar.findViewById<View>(R.id.player_forward)
                if (playerForward != null) {
                    // Forward and rewind are made visible only while playing and are never hidden
                    // here. The forward button's listener gets 0 and the rewind button's gets 1.
                    if (brightcoveExoPlayerTextureVideoView.isPlaying) playerForward.visibility =
                        View.VISIBLE
                    playerForward.setOnClickListener(
                        SeekClickListener(
                            brightcoveExoPlayerTextureVideoView,
                            0
                        )
                    )
                }
                val playerRewind = controlBar.findViewById<View>(R.id.player_rewind)
                if (playerRewind != null) {
                    if (brightcoveExoPlayerTextureVideoView.isPlaying) playerRewind.visibility =
                        View.VISIBLE
                    playerRewind.setOnClickListener(
                        SeekClickListener(
                            brightcoveExoPlayerTextureVideoView,
                            1
                        )
                    )
                }
                //播放速度按钮
                val playerSpeed = controlBar.findViewById<View>(R.id.player_speed)
                if (playerSpeed != null) {
                    playerSpeed.setOnClickListener(
                        PlayerClickListener(brightcoveExoPlayerTextureVideoView, onSpeedClick)
                    )
                }
                //字幕按钮
                val playerCaptions = controlBar.findViewById<View>(R.id.player_captions)
                if (playerCaptions != null) {
                    // The captions button is hidden when the state holds no caption entries, as
                    // when the video had no caption sources.
                    playerCaptions.visibility =
                        if (captionsNeedHide) View.GONE else View.VISIBLE
                    playerCaptions.setOnClickListener(
                        PlayerClickListener(brightcoveExoPlayerTextureVideoView, onCaptionClick)
                    )
                }
                // An empty listener makes the bottom line clickable, so taps on it do nothing
                // instead of reaching the views behind it.
                controlBar.findViewById<View>(R.id.player_bottom_line)
                    ?.setOnClickListener { }
            }
        }
    }

    /**
     * Resets the start flag and the milestone cache; the completion flag and the timing fields are
     * left as they are.
     */
    override fun onCleared() {
        isRecordVideoStart.set(false)
        videoProgressRecordCache.clear()
        super.onCleared()
    }

    fun setBrightCoverInfo(
        articleModel: BrightCoverInfo?,
        video: Video?,
        position: Long
    ) {
        // The position is kept both in the field and in the state's playPosition, so both hold the
        // same starting point.
        videoCurrentPositionLong = position
        newVideoState { copy(brightCoverInfo = articleModel, videoMeta = video, playPosition = position) }
        val resources = context.resources
        // The full-screen "enter" event is sent only when both the info and the analytics tracker
        // are present. The orientation is reported as "landscape" or "portrait" from the current
        // configuration.
        if (articleModel != null) {
            val orientation =
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) "landscape" else "portrait"
            val tracker = analyzeTracker.tracker
            if (tracker != null) {
                val params = AnalyticsParamsBuilder().apply {
                    put("videoId", articleModel.videoId)
                    put("item_title", articleModel.articleInfo?.headline.orEmpty())
                    put("screen_orientation", orientation)
                    put("fullscreen_status", "enter")
                    put("trigger_type", articleModel.getTriggerType())
                    put("videoType", "brightCove")
                    putDocumentId(articleModel.articleInfo?.documentId)
                }
                tracker.trackEvent(VideoFullscreenEvent.name, params)
            }
        }
    }

    /** Whether the captions sheet is open; kept as captionDialogVisible in the UI state. */
    var isCaptionSheetOpen: Boolean
        get() = (uiState.value as VideoUiState).captionDialogVisible
        set(value) = newVideoState { copy(captionDialogVisible = value) }

    /** Whether the play-speed sheet is open; kept as speedDialogVisible in the UI state. */
    var isSpeedSheetOpen: Boolean
        get() = (uiState.value as VideoUiState).speedDialogVisible
        set(value) = newVideoState { copy(speedDialogVisible = value) }

    /**
     * The view-less start of playback: records the info, the optional metadata and the start
     * position in the UI state (null metadata stays null) for the player view to load once it
     * exists, and tracks the full-screen entry (setBrightCoverInfo).
     */
    fun loadPlayback(videoData: BrightCoverInfo, videoMeta: Video?, initPlayPosition: Long) {
        // The field is set before setBrightCoverInfo writes the same metadata into the UI state.
        videoMetaData = videoMeta
        setBrightCoverInfo(videoData, videoMeta, initPlayPosition)
    }

    fun loadVideo(
        videoMetaData: Video?,
        brightCoverInfo: BrightCoverInfo?,
        playPosition: Long,
        brightcoveExoPlayerTextureVideoView: BrightcoveExoPlayerTextureVideoView,
        onBack: (() -> Any?)?
    ) {
        // Metadata without captions is played directly and needs a network connection. Missing
        // metadata, or metadata with captions, is fetched again through the Brightcove config, and
        // that branch requires brightCoverInfo to be non-null or the !! throws.
        this.videoMetaData = videoMetaData
        if (videoMetaData != null && !BrightCoveVideoUtils.hasCaptions(videoMetaData)) {
            if (!AppHelpers.isNetworkConnected(context)) {
                onNetErrorBack(onBack, "")
                return
            }
            brightcoveExoPlayerTextureVideoView.add(videoMetaData)
            if (playPosition > 0L) brightcoveExoPlayerTextureVideoView.seekTo(playPosition)
            brightcoveExoPlayerTextureVideoView.start()
            videoDurationLong = videoMetaData.durationLong
            AppLogger.e("BrightCovePlayerPage", "总时长" + videoMetaData.durationLong)
        } else {
            val bcConfigInfo = appConfig.getBcConfigInfo()
            // Without a Brightcove config, the error path runs with an empty message and the
            // controller is not bound.
            if (bcConfigInfo == null) {
                onNetErrorBack(onBack, "")
                return
            }
            // The fetch reports back through callbacks: a failure message goes to onNetErrorBack,
            // and a loaded video goes to updatePlayerVideo with the requested start position.
            BrightCoveVideoUtils.getVideoWithNetworkCheck(
                bcConfigInfo,
                brightcoveExoPlayerTextureVideoView.eventEmitter,
                brightCoverInfo!!.videoId,
                true,
                { message -> onNetErrorBack(onBack, message) },
                { video -> updatePlayerVideo(brightcoveExoPlayerTextureVideoView, playPosition, video) },
            )
        }
        // Binds right away on both branches. On the fetch branch the video may not be set yet; the
        // later "didSetVideo" and "didPlay" events bind again.
        bindMediaControllerWithOpsToVideoView(brightcoveExoPlayerTextureVideoView)
    }

    /** Shows the load error and then closes the player (see the top-level onNetErrorBack). */
    private fun onNetErrorBack(onBack: (() -> Any?)?, errorMsg: String) {
        // The call inside resolves to the three-argument top-level function, not back to this
        // method. It runs on the Default dispatcher.
        viewModelScope.launch(Dispatchers.Default) {
            onNetErrorBack(this@BrightCovePlayerViewModel, { onBack?.invoke() }, errorMsg)
        }
    }

    fun resumeControls(view: BrightcoveExoPlayerTextureVideoView) {
        // The video counts as paused when there is no playback, or playback is not playing, and
        // the last known position is past 0. A video that has not started yet is therefore not
        // treated as paused.
        val isPaused =
            (view.playback == null || !view.playback.isPlaying) && videoCurrentPositionLong > 0
        val isVideoPlayCompleted = (uiState.value as VideoUiState).isVideoPlayCompleted
        bindMediaControllerWithOpsToVideoView(view)
        // A completed or paused video gets a show timeout of 0, as the pause and completion events
        // use. Active playback gets 3000 ms. The controller is shown in every case.
        if (isVideoPlayCompleted) {
            view.getBrightcoveMediaController().setShowHideTimeout(0)
            view.getBrightcoveMediaController().show()
        } else if (isPaused) {
            view.getBrightcoveMediaController().setShowHideTimeout(0)
            view.getBrightcoveMediaController().show()
        } else {
            view.getBrightcoveMediaController().setShowHideTimeout(3000)
            view.getBrightcoveMediaController().show()
        }
    }

    /**
     * 视频事件上报
     */
    fun trackVideoEvent(boundaryType: AnalyticType, progress: Int) {
        // Returns without tracking when the state holds no brightCoverInfo or the info has no
        // articleInfo.
        val videoUiState = uiState.value as VideoUiState
        val article = videoUiState.brightCoverInfo ?: return
        val articleInfo = article.articleInfo ?: return
        val videoInfo =
            articleInfo.videos?.find { it.value == (uiState.value as VideoUiState).brightCoverInfo?.videoId }
        val captions = videoUiState.captionList
        val firstVisibleItem = videoUiState.playCaptionsIndex
        // getOrNull leaves the caption language null when the selected index is outside the list,
        // for example with an empty caption list.
        val selectedCaptionFormat = captions.getOrNull(firstVisibleItem)
        val captionLanguage = selectedCaptionFormat?.language()
        // Positions are reported in whole seconds. Completion reports the full duration and other
        // events the current position. Example: 95400 ms gives 95. The progress argument is passed
        // on only for VIDEO_PROGRESS and is 0 otherwise.
        statisticsTracker.trackArticleEvent(
            boundaryType,
            videoInfo?.id,
            videoInfo?.name,
            articleInfo.url,
            false,
            articleInfo.publicationTime?.let { DateTimeUtils.formatDate("yyyy-MM-dd HH:mm:ss", Date(it)) },
            articleInfo.keywords?.mapNotNull { it.name },
            captionLanguage,
            articleInfo.url,
            videoInfo?.provider.orElse { "brightcove" },
            articleInfo.url?.let { Uri.parse(it)?.pathSegments?.lastOrNull() },
            if (boundaryType == AnalyticType.VIDEO_COMPLETE) videoDurationLong / 1000 else videoCurrentPositionLong / 1000,
            videoDurationLong / 1000,
            if (boundaryType == AnalyticType.VIDEO_PROGRESS) progress else 0,
            NewsMediaType.FullScreenVideo,
        ) { event ->
            event.setVideoTitle(videoInfo?.name)
            event.setUrl(articleInfo.url)
            event.setContentPayment(ContentPaymentType.FREE)
        }
    }

    /**
     * Mirrors the player's playing flag into the UI state. It is called on play, pause, stop,
     * error and completion.
     */
    private fun setPlaying(isPlaying: Boolean) {
        newVideoState { copy(isVideoPlaying = isPlaying) }
    }

    companion object {
        val TAG: String = BrightCovePlayerViewModel::class.java.simpleName
    }
}
