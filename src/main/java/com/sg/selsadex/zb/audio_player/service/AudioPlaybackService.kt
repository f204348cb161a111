/*
 * Runs the media session service that mirrors the shared playback manager into a foreground
 * notification and the mini player, and stops itself when playback closes. startTtsService sends
 * an item as an intent extra, and onStartCommand shows the notification for it. In onCreate, a
 * collector on this Default-dispatcher scope filters out repeated status and playing-flag
 * emissions using preStatus and preIsPlaying. It forwards progress changes separately and reports
 * tracking through handleTtsStatus. The sleep timer pauses playback. onDestroy cancels the
 * collector, closes the manager and hides the mini player.
 */
package com.sg.selsadex.zb.audio_player.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import playback.state.CloseState
import playback.state.DoneState
import playback.state.PauseState
import playback.state.PlaybackState
import playback.state.ProgressState
import playback.state.ReadyState
import playback.state.StartState
import playback.state.AudioPlaybackUiState
import com.sg.selsadex.zb.audio_player.AudioPlayerBridge
import com.sg.selsadex.zb.audio_player.core.AudioPlayerProvider
import com.sg.selsadex.zb.audio_player.core.data.AudioPlaybackProgress
import com.sg.selsadex.zb.audio_player.data.AudioItemInfo
import com.sg.selsadex.audio_player.manager.AudioPlaybackTimer
import com.sg.selsadex.audio_player.manager.PlaybackManagerHolder
import com.sg.selsadex.audio_player.manager.TtsNotificationManager
import app.audio.AudioFocus
import player.MiniPlayerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@UnstableApi
class AudioPlaybackService : MediaSessionService(), CoroutineScope {

    companion object {
        private const val TAG = "AudioPlaybackService"

        fun startTtsService(context: Context, audioItemInfo: AudioItemInfo?) {
            // A null item starts nothing.
            if (audioItemInfo == null) {
                return
            }
            val serviceIntent = Intent(context, AudioPlaybackService::class.java)
                .putExtra("key_tts_data", audioItemInfo)
                .setAction("action_start_tts_service")
            // A failure to start, for example a foreground-start restriction, is only logged, so
            // the caller gets no error.
            try {
                ContextCompat.startForegroundService(context, serviceIntent)
            } catch (e: Exception) {
                Log.e("ServiceCompact", "启动前台服务失败，播放服务不会降级为普通服务", e)
            }
        }
    }

    val playerManager by lazy { PlaybackManagerHolder.getInstance() }
    val notificationManager by lazy { TtsNotificationManager.getOrCreate(applicationContext) }

    private val serviceJob = SupervisorJob()
    /**
     * Because the job is a SupervisorJob, a failing child does not cancel the others. Cancelling
     * serviceJob in onDestroy stops the playbackState collector.
     */
    override val coroutineContext = Dispatchers.Default + serviceJob

    /**
     * This is the last status handled. Null means none has been seen yet, or the last one was
     * CloseState.
     */
    private var preStatus: PlaybackState? = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The first argument is true when the night bit of uiMode is set.
        notificationManager.updateCoverState(
            (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES, true
        )
    }

    /**
     * Null makes the first emission count as a playing-flag change.
     */
    private var preIsPlaying: Boolean? = null
    override fun onCreate() {
        super.onCreate()
        // startForeground runs first in onCreate, because a service started with
        // startForegroundService must enter the foreground promptly.
        notificationManager.startForeground(this)

        launch {
            playerManager.playbackState.collect { uiState: AudioPlaybackUiState ->
                // A null status is never a status change; when only the playing flag changed, the state is skipped
                val status = uiState.status
                // Example: preStatus is PauseState, the new status equals it and isPlaying flips.
                // statusEventNotifyChange is then false and isPlayingNotifyChange is true, so the
                // notification updates without calling handleTtsStatus.
                val statusEventNotifyChange = status != null && (preStatus == null || status != preStatus)
                val isPlayingNotifyChange = (preIsPlaying == null || uiState.isPlaying() != preIsPlaying)

                if (statusEventNotifyChange || isPlayingNotifyChange) {
                    // Returning here skips updating preIsPlaying, the progress block and the
                    // CloseState reset, so the flag change is evaluated again on the next
                    // emission.
                    if (status == null) return@collect
                    if (statusEventNotifyChange) {
                        handleTtsStatus(status)
                        // preStatus is assigned after handleTtsStatus, so that method can still
                        // read the previous status in its else branch.
                        preStatus = status
                    }
                    preIsPlaying = uiState.isPlaying()

                    notificationManager.onPlaybackEvent(this@AudioPlaybackService, status, uiState.isMp3, uiState.isPlaying())

                    if (status is CloseState) {
                        stopPlaybackService()
                    }
                }
                // Progress is forwarded whenever it differs from the last value sent, even if no
                // status changed. While the manager is in DoneState it is not sent and
                // lastProgress is left unchanged.
                if (uiState.status != null && uiState.progress != lastProgress) {
                    if (playerManager.playbackStatus !is DoneState) {
                        lastProgress = uiState.progress
                        notificationManager.onPlaybackEvent(this@AudioPlaybackService, ProgressState(uiState.progress.currentPositionMs, uiState.progress.durationMs, uiState.progress.secondaryProgress), uiState.isMp3, uiState.isPlaying())
                    }
                }

                // Clearing preStatus after a close means the next status, even another CloseState,
                // counts as a change. It also makes onStartCommand re-maximize the mini player.
                if (preStatus is CloseState) {
                    preStatus = null
                }
            }
        }
        // Register timer event listener
        AudioPlaybackTimer.listenTimerEvent { event ->
            // The sleep timer ran out: playback stops.
            if (event == AudioPlaybackTimer.EVENT_COUNT_DOWN_FINISHED) playerManager.pause()
        }
    }

    /**
     * This starts as null, so the first non-null progress always differs and is sent.
     */
    private var lastProgress: AudioPlaybackProgress? = null

    override fun onDestroy() {
        preStatus = null
        preIsPlaying = null
        // The collector is cancelled before the manager is closed, so it no longer reacts to
        // emissions during teardown.
        serviceJob.cancel()
        playerManager.close()
        MiniPlayerState.setMiniPlayerViewVisible(false)
        MiniPlayerState.updateMiniPlayerViewLocationY()
        super.onDestroy()
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession {
        // Every controller receives the same session from the provider.
        return AudioPlayerProvider.getInstance().getMediaSession()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // Only the start action is handled. Other start commands just return START_NOT_STICKY.
        if (intent?.action == "action_start_tts_service") {
            // A null preStatus means no playback is in progress here, so the mini player is set up
            // fresh.
            if (preStatus == null) {
                MiniPlayerState.setTtsPlayerVisibleMode(1)
                MiniPlayerState.setMiniPlayerViewMaximized(true)
            }
            // Reading the extra and showing the notification are guarded together. On failure the
            // mini player is still made visible.
            runCatching {
                val ttsData = IntentCompat.getParcelableExtra(intent, "key_tts_data", AudioItemInfo::class.java)
                ttsData?.let {
                    notificationManager.showCustomNotification(this@AudioPlaybackService, it)
                }
            }.onFailure {
                Log.i(TAG, "onStartCommand error2: ${it.message}")
            }
            MiniPlayerState.setMiniPlayerViewVisible(true)
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY
    }

    private fun stopPlaybackService() {
        // Stop playback service logic
        AudioFocus.updateAudioFocus(this, false)
        // Errors from stopForeground are ignored, so stopSelf and cancelling the notification
        // still run.
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                stopForeground(Service.STOP_FOREGROUND_REMOVE)
            } else {
                stopForeground(true)
            }
        } catch (e: Throwable) {
        }
        stopSelf()
        notificationManager.cancelNotification()
        MiniPlayerState.updateMiniPlayerViewLocationY()
    }

    // 统计
    private var startTime: Long = 0

    /**
     * 处理 TTS 播放状态变化事件，用于数据统计或日志记录
     */
    private fun handleTtsStatus(status: PlaybackState) {
        // Visible mode 2 is reported as "fullscreen_player", and any other mode as "mini_player".
        val source = if (MiniPlayerState.getTtsPlayerVisibleMode() == 2) {
            "fullscreen_player"
        } else {
            "mini_player"
        }

        when (status) {
            is StartState -> {
                // 记录播放开始时间
                startTime = System.currentTimeMillis()
            }
            is ReadyState -> {
                Log.i(TAG, "call fun handleTTStatus: Ready")
            }
            is PauseState -> {
                Log.i(TAG, "call fun handleTTStatus: Pause")
            }
            is DoneState -> {
                Log.i(TAG, "call fun handleTTStatus: Done")
                // Completion reports progress "100" and the time since the last StartState. For
                // example, a start at 10,000 ms and completion at 70,000 ms reports 60,000.
                val item = playerManager.currentItem
                val id = item?.audioId
                val url = item?.audioRelativeUrl
                AudioPlayerBridge.onTrackingListener?.trackTtsPlayDone(id, url, source)
                AudioPlayerBridge.onTrackingListener?.trackTtsPlayTime(
                    "100",
                    id,
                    url,
                    source,
                    System.currentTimeMillis() - startTime
                )
            }
            else -> {
                // Reports the progress reached when leaving the start state
                if (preStatus is StartState) {
                    // This only fires when the status goes straight from StartState to a status
                    // other than Ready, Pause or Done. It reports the manager's current progress
                    // as a string, together with the elapsed time.
                    val item = playerManager.currentItem
                    val id = item?.audioId
                    val url = item?.audioRelativeUrl
                    AudioPlayerBridge.onTrackingListener?.trackTtsPlayTime(
                        playerManager.currentProgress.toString(),
                        id,
                        url,
                        source,
                        System.currentTimeMillis() - startTime
                    )
                }
                Log.i(TAG, "call fun handleTTStatusEvent other status: $status")
            }
        }
    }
}
