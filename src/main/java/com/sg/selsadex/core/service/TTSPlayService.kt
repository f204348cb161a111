/*
 * Runs text-to-speech playback as a service and keeps the notification, floating player view and
 * analytics in step with playback. The companion start sends a TTSBean with a start action;
 * onStartCommand shows the notification, announces the start and polls the player's progress every
 * second. EventBus subscribers on the main thread then react to status, user-action and progress
 * events. Registration in onCreate must come before any of these events arrive. The fields status,
 * startTime and hasText carry state between those callbacks, and onDestroy resets status before it
 * posts a final Stopped event.
 */
package com.sg.selsadex.core.service

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.View
import com.google.android.exoplayer2.ui.e_2
import com.sg.selsadex.app.SphApplication
import com.sg.selsadex.app.manager.NotificationHelper
import com.sg.selsadex.app.manager.TTSPlayManager
import com.sg.selsadex.core.analytic.firebase.AnalyticManager
import com.sg.selsadex.core.analytic.firebase.usecase.AnalyticType
import com.sg.selsadex.core.analytic.firebase.usecase.ClickAction
import com.sg.selsadex.core.analytic.firebase.usecase.ClickCategory
import com.sg.selsadex.core.analytic.recommend.usecase.ELType
import com.sg.selsadex.core.analytic.recommend.usecase.HTType
import com.sg.selsadex.core.objbox.query.RecommendQuery
import com.sg.selsadex.ui.home.article.tts.TTSPlayActivity
import com.zb.sph.zaobaochina.R
import com.zb.texttospeech.data.TTSBean
import analytics.AnalyticsHelper
import analytics.AnalyticsHolder
import event.NotificationRefreshEvent
import util.showToast
import foreground.ForegroundUtil
import ttsstate.PlaybackState
import ttsstate.TtsAction
import ttsevent.PlayActionEvent
import ttsevent.ProgressChangeEvent
import ttsevent.ServiceStartedEvent
import ttsevent.StatusChangeEvent
import playback.PlaybackUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TTSPlayService : Service() {

    companion object {
        /**
         * Passed as the exit animation to overridePendingTransition, meaning no exit animation.
         */
        const val NO_FLAGS = 0

        fun start(application: SphApplication, bean: TTSBean) {
            val intent = Intent(application, TTSPlayService::class.java)
            // The extra key and action set here are the same ones that onStartCommand reads and
            // matches.
            intent.putExtra("key_ttsdata", bean)
            intent.action = "action_start_tts_service"
            ForegroundUtil.start(application, intent)
        }
    }

    private val notificationHelper = NotificationHelper()
    private val playManager = TTSPlayManager.instance
    /**
     * Set on each start command. When false, progress polling is skipped and both notification
     * buttons stay hidden.
     */
    private var hasText = false

    private val handler = Handler(Looper.getMainLooper())
    private val progressRunnable = ProgressRunnable()

    inner class LocalBinder : Binder()

    override fun onBind(intent: Intent): IBinder = LocalBinder()

    override fun onCreate() {
        super.onCreate()
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing status keeps the Stopped event below from being dropped as a duplicate. Since
        // this runs on the main thread and the subscriber uses MAIN mode, the event is handled
        // right away, before unregister.
        status = null
        playManager.stopPlayback()
        // Ends the self-rescheduling progress loop.
        handler.removeCallbacks(progressRunnable)
        EventBus.getDefault().post(StatusChangeEvent(PlaybackState.Stopped))
        EventBus.getDefault().unregister(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val bean: TTSBean? = if (intent != null) {
            // From API 33 the typed getParcelableExtra is used; older versions fall back to the
            // deprecated untyped call.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                @Suppress("DEPRECATION") intent.getParcelableExtra("key_ttsdata")
            } else {
                intent.getParcelableExtra("key_ttsdata", TTSBean::class.java)
            }
        } else {
            null
        }
        when (intent?.action) {
            "action_start_tts_service" -> {
                hasText = !bean?.content().isNullOrEmpty()
                // Asserts that the extra is present, so a start action without a bean throws here.
                bean!!
                notificationHelper.showNotification(this, bean)
                EventBus.getDefault().post(ServiceStartedEvent())

                if (hasText) {
                    // 每秒轮询一次播放器
                    progressRunnable.run()
                }
            }
        }
        // The system will not recreate the service after killing it, so a restart needs a new
        // start call.
        return START_NOT_STICKY
    }

    inner class ProgressRunnable : Runnable {
        override fun run() {
            playManager.mp3Player.updateProgress()
            // Re-posts itself on the main looper every 1000 ms until onDestroy removes it.
            handler.postDelayed(this, 1000L)
        }
    }

    /**
     * 0 means no recorded play start is waiting to be reported.
     */
    private var startTime = 0L
    private var status: PlaybackState? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTTSStatusEvent(event: StatusChangeEvent) {
        val newStatus = event.status
        // A status equal to the last one is ignored, so a repeated event neither logs analytics
        // again nor refreshes the notification.
        if (newStatus != status) {
            status = newStatus
            //region Analytics
            val isPlaying = newStatus is PlaybackState.Playing
            val manager = playManager
            if (isPlaying) {
                // Playing records the start; the next non-playing state reports the elapsed time.
                // For example, playing at 10000 ms and pausing at 25000 ms sends utt 15000.
                startTime = System.currentTimeMillis()
            } else {
                // Paused is logged with true, while every other non-playing state is logged with
                // false.
                if (newStatus is PlaybackState.Paused) {
                    AnalyticsHelper.logPlayback(manager.currentBean?.articleId, true)
                } else {
                    AnalyticsHelper.logPlayback(manager.currentBean?.articleId, false)
                }
                val id = manager.currentBean?.articleId
                val duration = System.currentTimeMillis() - startTime
                // startTime is reset after each report. For example, Playing, then Paused, then
                // Stopped sends timing only at Paused, because at Stopped the value is already 0.
                val timed = startTime != 0L
                startTime = 0L
                // The timing event is sent only when the current bean has an article id and a
                // recorded play start has not yet been reported.
                if (id != null && timed) {
                    val recommendEvent = AnalyticsHelper.createEvent()
                    recommendEvent.t = HTType.HT_TYPE_TIMING.value
                    recommendEvent.utv = "play"
                    recommendEvent.utl = ELType.EL_TYPE_TTS.value
                    recommendEvent.ev = id
                    recommendEvent.utt = duration
                    // The shared holder is created lazily with a double-checked lock on the
                    // RecommendQuery class.
                    if (AnalyticsHolder.instance == null) {
                        synchronized(RecommendQuery::class.java) {
                            if (AnalyticsHolder.instance == null) {
                                AnalyticsHolder.instance = AnalyticsHolder()
                            }
                        }
                    }
                    AnalyticsHolder.instance!!.send(recommendEvent)
                }
            }
            //endregion

            if (manager.playState != newStatus) {
                manager.playState = newStatus
                manager.floatingView.value.magnetView?.updateStatus(newStatus)
                when (newStatus) {
                    is PlaybackState.Stopped -> {
                        val floatingView = manager.floatingView.value
                        floatingView.detach(floatingView.containerRef?.get())
                        floatingView.magnetView = null
                        floatingView.containerRef = null
                    }
                    else -> {}
                }
            }

            EventBus.getDefault().post(NotificationRefreshEvent())
            val hasBook = hasText
            val nh = notificationHelper
            val isPlaying2 = newStatus is PlaybackState.Playing
            // Stopped leaves the foreground and drops the helper's notification references. Later
            // refreshes then skip their null-safe calls to those references.
            if (newStatus is PlaybackState.Stopped) {
                ForegroundUtil.stop(this@TTSPlayService)
                nh.notificationManager = null
                nh.notificationBuilder = null
                nh.remoteViews = null
                nh.bigRemoteViews = null
            } else {
                val startVisibility: Int
                val pauseVisibility: Int
                // With text and Playing, only pause is shown. With text and not playing, only
                // start is shown. Without text, both buttons are hidden.
                if (hasBook && isPlaying2) {
                    startVisibility = View.GONE
                    pauseVisibility = View.VISIBLE
                } else if (hasBook) {
                    startVisibility = View.VISIBLE
                    pauseVisibility = View.GONE
                } else {
                    startVisibility = View.GONE
                    pauseVisibility = View.GONE
                }
                nh.remoteViews?.apply {
                    setViewVisibility(R.id.notification_tts_pause, pauseVisibility)
                    setViewVisibility(R.id.notification_tts_start, startVisibility)
                }
                nh.bigRemoteViews?.apply {
                    setViewVisibility(R.id.notification_tts_pause, pauseVisibility)
                    setViewVisibility(R.id.notification_tts_start, startVisibility)
                }
                // Re-posts under notification id 111 so the updated button visibility appears.
                nh.notificationManager?.notify(111, nh.notificationBuilder?.build())
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayActionEvent(event: PlayActionEvent) {
        when (event.action) {
            TtsAction.PlayPause -> {
                // Logs true when the current state is not Playing, which is the toggle toward
                // playing.
                PlaybackUtil.logAction(this, (playManager.playState is PlaybackState.Playing).not())
                playManager.resumePlayback()
            }

            TtsAction.Stop -> {
                PlaybackUtil.logAction(this, false)
                playManager.stopPlayback()
            }

            TtsAction.Open -> {
                val index = TTSPlayActivity.defaultIndex
                startActivity(Intent(this, TTSPlayActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                val context: Any = this
                if (context is Activity) {
                    context.overridePendingTransition(R.anim.slide_in_bottom, NO_FLAGS)
                }
            }

            TtsAction.Move -> {
                // The analytics manager is created lazily under a class lock. A null title is
                // concatenated as the text "null".
                if (AnalyticManager.instance == null) {
                    synchronized(AnalyticManager::class.java) {
                        if (AnalyticManager.instance == null) {
                            AnalyticManager.instance = AnalyticManager()
                        }
                    }
                }
                AnalyticManager.instance!!.postEvent(AnalyticType.CLICK_EVENT,
                    e_2.i(ClickCategory.TTSBAR, ClickAction.Move, "TTS Bar :: " + playManager.currentBean?.title))
            }

            TtsAction.Next -> {
                PlaybackUtil.logAction(this, true)
                // playNext returns false when there is nothing to advance to, and the user then
                // sees a toast.
                if (playManager.playNext().not()) {
                    showToast(R.string.tts_nonext)
                }
            }

            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTTSProgressChangeEvent(event: ProgressChangeEvent) {
        val progress = event.progress
        val p = progress.position
        val manager = playManager
        manager.floatingView.value.magnetView?.let {
            val show = manager.isMp3Mode
            // INVISIBLE rather than GONE keeps the progress view's space in the layout when not in
            // mp3 mode.
            it.binding?.progressView?.visibility = if (show) View.VISIBLE else View.INVISIBLE
        }
        if (manager.isMp3Mode) {
            // An unchanged position returns early to skip a redundant setProgress. Outside mp3
            // mode the position is ignored.
            if (p == manager.playIndex) {
                return
            }
            manager.playIndex = p
            manager.floatingView.value.magnetView?.setProgress(p)
        }
    }
}
