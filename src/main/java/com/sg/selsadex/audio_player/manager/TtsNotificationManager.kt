/*
 * Builds, posts and refreshes one ongoing custom-layout notification for audio playback under a
 * fixed ID on a silent, low-importance channel. The system NotificationManager, custom view and
 * builder are created lazily and cached. showCustomNotification discards the view and builder for
 * a new item, puts the service in the foreground, applies the player's current state and then
 * loads the cover asynchronously. onPlaybackEvent updates progress, play state and navigation
 * buttons under notificationStateLock and reposts, while a CloseState stops the foreground and
 * drops the cached objects so the next build recreates them. Progress-driven posts are limited to
 * one per 500 ms.
 */
package com.sg.selsadex.audio_player.manager

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.view.View

import androidx.core.app.NotificationCompat

import coil3.SingletonImageLoader
import coil3.request.Disposable
import coil3.request.allowHardware
import app.util.ContextUtils
import coil3.request.ImageRequest
import coil3.request.bitmapConfig
import coil3.request.error
import coil3.request.fallback
import coil3.request.placeholder

import com.sg.selsadex.zb.audio_player.AudioPlayerBridge
import com.sg.selsadex.zb.audio_player.R
import com.sg.selsadex.zb.audio_player.data.AudioItemInfo
import com.sg.selsadex.zb.audio_player.service.AudioPlaybackService
import com.sg.selsadex.zb.audio_player.service.ServiceCompatStopper
import com.sg.selsadex.zb.audio_player.ui.activity.AudioPlayerPendingIntentActivity
import com.sg.selsadex.zb.audio_player.ui.widget.AudioPlayerNotificationView

import app.lambda.AudioPlayerIntents
import logging.AppLogger

import playback.state.BufferedState
import playback.state.CloseState
import playback.state.DoneState
import playback.state.PlaybackState
import playback.state.ProgressState
import playback.state.StartState

/**
 * TTS音频播放通知管理器
 */
class TtsNotificationManager(
    private val context: Context
) {

    /**
     * Holds the shared instance; getInstance returns null until getOrCreate or setInstance has
     * stored one.
     */
    companion object {
        private const val TAG = "c"
        const val TTS_NOTIFICATION_ID: Int = 1_000_013
        private const val TTS_NOTIFICATION_CHANNEL_ID = "text_to_speech" // TTS通知渠道ID

        private var _instance: TtsNotificationManager? = null

        fun getInstance(): TtsNotificationManager? = _instance

        /** The shared manager, made for [context] on first use. */
        fun getOrCreate(context: Context): TtsNotificationManager =
            _instance ?: synchronized(this) { _instance ?: TtsNotificationManager(context).also { _instance = it } }

        @JvmStatic
        fun getNotificationStateLock(manager: TtsNotificationManager): Any = manager.notificationStateLock

        @JvmStatic
        fun getNotificationView(manager: TtsNotificationManager): AudioPlayerNotificationView? = manager.notificationView

        @JvmStatic
        fun getNotificationBuilder(manager: TtsNotificationManager): NotificationCompat.Builder? = manager.notificationBuilder

        @JvmStatic
        fun getNotificationManager(manager: TtsNotificationManager): NotificationManager? = manager.notificationManager
        /**
         * Replaces or clears the shared instance without creating one; passing null makes
         * getInstance return null again.
         */
        fun setInstance(value: TtsNotificationManager?) { _instance = value }
    }

    // 自定义布局视图
    private var notificationView: AudioPlayerNotificationView? = null

    // 构建器（按需创建/更新）
    private var notificationBuilder: NotificationCompat.Builder? = null

    // 管理器
    private var notificationManager: NotificationManager? = null

    /**
     * Resolved lazily, so the playback singleton is built only the first time the notification
     * needs player state.
     */
    val playerManager: AudioPlaybackManager by lazy {
        PlaybackManagerHolder.getInstance()
    }

    /**
     * Serialises view and builder replacement in showCustomNotification with event updates in
     * onPlaybackEvent.
     */
    private val notificationStateLock = Any()
    /**
     * The pending cover load, kept so the next item can cancel it.
     */
    private var imageRequest: Disposable? = null
    private var progressUpdateTimeMs: Long = 0L
    /**
     * Time of the last progress-driven post; non-progress posts neither check nor change it.
     */
    private var lastNotifyTimeMs: Long = 0L

    /**
     * Also caches the system NotificationManager, which sendNotification needs before it can post
     * anything.
     */
    init {
        createNotificationChannel()
    }

    /**
     * 创建通知（使用自定义布局）
     */
    fun createNotificationBuilder(): NotificationCompat.Builder? {
        // Called again because a CloseState clears notificationManager; this fetches it again and
        // ensures the channel.
        createNotificationChannel()
        // 初始化自定义视图
        if (notificationView == null) {
            // An existing view is reused, so the view only starts fresh after
            // showCustomNotification or a CloseState has cleared it.
            notificationView = AudioPlayerNotificationView(context)
        }
        // The initial play state is set only when a new builder is made; an existing builder keeps
        // its view as it is.
        if (notificationBuilder == null) {
            // 初始化播放状态
            notificationView?.setPlayingState(playerManager.isPlayerPlaying)
            // Ongoing and not auto-cancelled, so the notification cannot be swiped away. The same
            // custom view serves the collapsed and expanded layouts, and
            // FOREGROUND_SERVICE_IMMEDIATE asks the system to show it at once rather than defer
            // it. FLAG_UPDATE_CURRENT refreshes the extras of an existing pending intent with the
            // same request code. The small icon falls back to the bundled default drawable when
            // the bridge supplies none.
            notificationBuilder = NotificationCompat.Builder(context, TTS_NOTIFICATION_CHANNEL_ID)
                .setOngoing(true)
                .setAutoCancel(false)
                .setShowWhen(true)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(
                    PendingIntent.getActivity(
                        context,
                        9999,
                        AudioPlayerIntents().createIntent(context),
                        PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setCustomContentView(notificationView)
                .setCustomBigContentView(notificationView)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setSmallIcon(AudioPlayerBridge.appLauncherIconDrawable ?: R.drawable.ic_tts_player_default_image_rounded)
                .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
        }
        AppLogger.e( TAG, "call fun createTextToSpeechNotificationBuilder")
        return notificationBuilder
    }

    fun createNotificationChannel() {
        // Non-null only after a successful fetch, so after a CloseState this setup runs again.
        if (notificationManager != null) return
        // The as? cast leaves it null for any other service type, and every later notify or cancel
        // then does nothing.
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        // Channels exist from API 26; below that this step is skipped. An existing channel with
        // this ID is left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 检查通道是否已存在，如果存在则不再创建
            if (notificationManager?.getNotificationChannel(TTS_NOTIFICATION_CHANNEL_ID) != null) return

            val name: CharSequence = context.getString(R.string.app_tts_channel_name) // TTS通知渠道名称
            val description: String = context.getString(R.string.app_tts_channel_description) // TTS通知渠道描述
            // Low importance with the sound removed keeps frequent refreshes from alerting the
            // user.
            val importance = NotificationManager.IMPORTANCE_LOW
            val channel = NotificationChannel(TTS_NOTIFICATION_CHANNEL_ID, name, importance)
            channel.description = description
            channel.setSound(null, null) // 静音

            notificationManager?.createNotificationChannel(channel)
        }
        AppLogger.e( TAG, "call fun createTextToSpeechNotificationChannel")
    }

    // 取消通知
    fun cancelNotification() {
        // 回收内部持有的默认图资源
        notificationView?.releaseBitmap()
        // 取消通知
        notificationManager?.cancel(TTS_NOTIFICATION_ID)
    }

    /**
     * Posts the current builder under TTS_NOTIFICATION_ID, replacing any earlier post with that
     * ID. With fromProgressUpdate set, a post within 500 ms of the last progress post is dropped:
     * if the last was at 10,000 ms, a call at 10,300 returns (300 < 500), and one at 10,600 posts
     * and becomes the new mark.
     */
    fun sendNotification(fromProgressUpdate: Boolean) {
        try {
            // 进度类刷新限制为每 500ms 最多一次
            if (fromProgressUpdate) {
                val now = System.currentTimeMillis()
                if (now - lastNotifyTimeMs < 500) return
                lastNotifyTimeMs = now
            }
            // Without a system manager or builder, for example after a CloseState, nothing is
            // posted.
            val manager = notificationManager ?: return
            val builder = notificationBuilder ?: return
            val notification = builder.build() ?: return
            manager.notify(TTS_NOTIFICATION_ID, notification)
        } catch (t: Throwable) {
            // A failure while building or posting is logged and swallowed, so it does not reach
            // the caller that triggered the refresh.
            AppLogger.e(TAG, "sendNotificationNow: $t")
        }
    }

    /**
     * Shows the progress area with the small spacer, or hides both and shows the large spacer
     * instead. It does nothing without a view and does not post by itself.
     */
    fun setProgressAreaVisible(visible: Boolean) {
        notificationView?.apply {
            val progressVisible = if (visible) View.VISIBLE else View.GONE
            setViewVisibility(R.id.ll_progress_area, progressVisible)
            setViewVisibility(R.id.ll_spacer_mini, progressVisible)
            setViewVisibility(R.id.ll_spacer_max, if (visible) View.GONE else View.VISIBLE)
        }
    }

    /**
     * Prepares the notification for a new item and promotes the given service to the foreground
     * with it.
     */
    fun showCustomNotification(service: AudioPlaybackService, audioItemInfo: AudioItemInfo) {
        var shouldUpdate = true

        synchronized(this.notificationStateLock) {
            // Clearing both forces createNotificationBuilder to make a fresh view and builder, so
            // nothing from the previous item carries over.
            notificationBuilder = null
            notificationView = null
            notificationBuilder = createNotificationBuilder()
            notificationView?.setTextViewText(R.id.tv_audio_title, audioItemInfo.audioTitle)
            if (this.notificationBuilder != null) {
                // 更新默认封面
                notificationView?.showDefaultImage()
                // 更新播放状态（状态基准：PlayerManager）
                notificationView?.setPlayingState(playerManager.isPlayerPlaying)
                // Applies the day or night theme without posting, because the first post follows
                // once the service is in the foreground.
                updateCoverState(ContextUtils.isNightMode(context), false)
                // 首次展示通知
                startForeground(service)
                // Not a progress post, so the 500 ms limit never drops this first post for a new
                // item.
                sendNotification(false)
                // 根据当前播放状态更新进度/按钮/可见性
                val audioPlaybackProgress = playerManager.playbackState.value
                // Brings the new view up to the player's current state; a null status means no
                // event has arrived yet, so the update is skipped.
                val currentState = audioPlaybackProgress.status
                if (currentState != null) {
                    // onPlaybackEvent takes notificationStateLock again; JVM monitors are
                    // reentrant, so this nested call does not block.
                    onPlaybackEvent(
                        service,
                        currentState,
                        audioPlaybackProgress.isMp3,
                        audioPlaybackProgress.isPlaying()
                    )
                }
            } else {
                shouldUpdate = false
            }
        }

        // 释放之前的加载请求
        imageRequest?.let {
            // Cancels a cover load still running for an earlier item before a new one starts.
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        imageRequest = null

        // 加载封面图片更新通知
        val coverUrl = audioItemInfo.audioCoveUrl?.trim()
        // A null, empty or whitespace-only URL skips loading: the default image and current play
        // state are applied and posted right away.
        if (coverUrl.isNullOrBlank()) {
            notificationView?.showDefaultImage()
            // 应用当前的播放状态
            notificationView?.setPlayingState(playerManager.isPlayerPlaying)
            sendNotification(shouldUpdate)
            return
        }
        val imageLoader = SingletonImageLoader.get(context)
        // Requests a software bitmap in RGB_565, which uses two bytes per pixel instead of four.
        // The default drawable stands in while loading, on error and for null data, and the
        // listener is given this manager.
        val request = ImageRequest.Builder(context)
            .data(coverUrl)
            .allowHardware(false)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .placeholder(R.drawable.ic_tts_player_default_image_rounded)
            .error(R.drawable.ic_tts_player_default_image_rounded)
            .fallback(R.drawable.ic_tts_player_default_image_rounded)
            .listener(AudioPlayerNotificationListener(this))
            .build()
        // enqueue returns at once; the Disposable is kept so the next item can cancel this load.
        imageRequest = imageLoader.enqueue(request)

        AppLogger.e(TAG, "call fun showCustomNotification: $audioItemInfo")
    }

    /**
     * Reuses the cached builder or builds one, then promotes the service with the same ID that
     * later notify calls use, so those calls update the foreground notification.
     */
    fun startForeground(service: AudioPlaybackService) {
        val builder = notificationBuilder ?: createNotificationBuilder()
        val notification = builder?.build() ?: return
        service.startForeground(TTS_NOTIFICATION_ID, notification)
    }

    /**
     * 统一处理播放器推送的状态与进度事件，并刷新通知视图。
     */
    fun onPlaybackEvent(service: Service, status: PlaybackState, isMp3: Boolean, isPlaying: Boolean) {
        // Serialises event updates with showCustomNotification, which rebuilds the view under the
        // same lock.
        synchronized(notificationStateLock) {
            AppLogger.e(TAG, "通知接收到事件：$status")
            updateCustomNotification(service, status, isMp3, isPlaying)
        }
    }

    /**
     * 更新自定义布局
     * @param status 新的播放状态
     * @param isMp3 当前播放的音频是否为MP3格式
     */
    fun updateCustomNotification(service: Service, status: PlaybackState, isMp3: Boolean, isPlaying: Boolean) {
        // 关闭态：停止前台并销毁通知资源
        if (status is CloseState) {
            // 停止前台退出
            ServiceCompatStopper.stopForegroundCompat(service)
            // 销毁通知
            notificationManager = null
            // Clearing notificationManager as well makes sendNotification do nothing until
            // createNotificationBuilder fetches it again.
            notificationBuilder = null
            notificationView = null
        } else {
            // hasNext decides both the end-of-item progress and whether the next button is
            // enabled.
            val hasNext = playerManager.hasNext()
            // For MP3 sources the bar follows events: StartState resets it to 0 and ProgressState
            // uses its percent. DoneState fills it to 100 and posts only when there is no next
            // item; otherwise the bar is left as it is. Buffering and other states leave it
            // unchanged.
            if (isMp3) {
                when (status) {
                    is StartState -> setProgress(0, false)
                    is ProgressState -> setProgress(status.progressPercent(), false)
                    is DoneState -> if (!hasNext) setProgress(100, true)
                    else -> {}
                }
                notificationView?.setPlayingState(isPlaying)
                setProgressAreaVisible(true)
            } else {
                // 非MP3（TTS）：显示播放状态，隐藏进度区域
                notificationView?.setPlayingState(isPlaying)
                // TTS output hides the progress area and shows only the play state.
                setProgressAreaVisible(false)
            }
            // Navigation buttons are refreshed on every event other than a close. Progress and
            // buffering posts go through the 500 ms limit, while start, done and other states post
            // immediately.
            val hasPrevious = playerManager.hasPrevious()
            // 按业务状态设置上一首/下一首的可用性
            notificationView?.updateNavigationButtons(hasNext, hasPrevious)
            // 进度与缓冲状态按节流方式刷新
            sendNotification(status is ProgressState || status is BufferedState)
        }
        AppLogger.e(TAG, "call fun updateCustomNotification: status=$status isAudioSource=$isMp3")
    }

    // 更新封面CoverState
    fun updateCoverState(isDarkState: Boolean, immediate: Boolean) {
        // Only restyles the view; with immediate set, the post still goes through the 500 ms
        // limit.
        notificationView?.applyTheme(isDarkState)
        if (immediate) {
            sendNotification(true)
        }
    }

    /**
     * Updates the bar in the view. With immediate set, it posts through the same limit, so a
     * second call within 500 ms changes only the view.
     */
    fun setProgress(progress: Int, immediate: Boolean) {
        notificationView?.updateProgress(progress)
        if (immediate) {
            sendNotification(true)
        }
    }
}
