/*
 * Hosts text-to-speech playback. A start intent supplies the play data, which is shown in a
 * notification, and playback is then driven by EventBus events delivered on the main thread. The
 * service registers on the EventBus in onCreate and unregisters in onDestroy, so the three
 * @Subscribe handlers are active only in between. onTTSStatusEvent uses preStatus to ignore
 * repeated statuses and startTime to measure how long playback ran. From these it sends play-done
 * and play-time analytics, then updates the player manager and the notification. For audio-URL
 * content, runnable re-checks once a second whether playback continues.
 */
package com.sg.selsadex.core.service

import analytics.AdAnalyticsTracker
import analytics.TtsPlayDoneEvent
import analytics.TtsPlayTimeEvent
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.os.BundleCompat
import com.sg.selsadex.R
import com.sg.selsadex.app.SphApplication
import com.sg.selsadex.app.manager.TtsNotificationManager
import com.sg.selsadex.app.manager.TtsPlayerManager
import com.sg.selsadex.ui.home.article.tts.ArticleTTSPlayActivity
import com.zb.texttospeech.data.CloseAction
import com.zb.texttospeech.data.CompletedStatus
import com.zb.texttospeech.data.IdleStatus
import com.zb.texttospeech.data.NextAction
import com.zb.texttospeech.data.OpenAction
import com.zb.texttospeech.data.PlayPauseAction
import com.zb.texttospeech.data.PlayingStatus
import com.zb.texttospeech.data.TtsPlayDataInfo
import com.zb.texttospeech.data.TtsStatus
import dagger.hilt.android.AndroidEntryPoint
import events.TtsStatusUpdatedEvent
import javax.inject.Inject
import navigation.ArticleNavigator
import statistics.AnalyticsTracker
import statistics.PageTracker2
import ttscontrol.TtsNotificationController
import ttsevent.TtsPlayActionEvent
import ttsevent.TtsProgressChangeEvent
import ttsevent.TtsServiceEvent
import ttsevent.TtsStatusChangeEvent
import ttstracking.TtsPlayDoneParams
import ttstracking.TtsPlayTimeParams
import util.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

@AndroidEntryPoint
class TTSPlayerService : Hilt_TTSPlayerService() {

    companion object

    @Inject
    lateinit var pageStatisticsCreator: PageTracker2

    @Inject
    lateinit var statisticsTracker: AnalyticsTracker

    @Inject
    lateinit var playerManager: TtsPlayerManager

    @Inject
    lateinit var notificationManager: TtsNotificationManager

    @Inject
    lateinit var analyzeTracker: AdAnalyticsTracker

    /**
     * Bound to the main looper, so the ticker runs on the same thread as the subscribers.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onBind(intent: Intent?): IBinder {
        return ShareResultCallback(this@TTSPlayerService)
    }//onBind

    override fun onCreate() {
        super.onCreate()
        EventBus.getDefault().register(this)
    }

    /**
     * Clearing preStatus and removing pending ticks means nothing scheduled here outlives the
     * service.
     */
    override fun onDestroy() {
        super.onDestroy()
        preStatus = null
        playerManager.release()
        handler.removeCallbacks(runnable)
        EventBus.getDefault().unregister(this)
    }

    /**
     * True when the play data has a non-empty audioUrl. It gates the ticker and is passed to every
     * notification state update.
     */
    private var isMp3 = false

    @Suppress("UNNECESSARY_SAFE_CALL")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Only this action is handled. START_NOT_STICKY means the system does not recreate the
        // service after killing it.
        if (intent?.action == "action_start_tts_service") {
            // A placeholder with the loading text is shown first. If no play data can be read from
            // the extras, the placeholder stays.
            notificationManager.show(
                this, TtsPlayDataInfo(
                    "", "", "", "",
                    getString(R.string.app_loading_in_processing),
                    ArrayList<TtsPlayDataInfo.TTSImageInfo>(),
                    "", ""
                )
            )
            // BundleCompat gives a typed getParcelable that works across API levels.
            val playData = intent?.extras?.let {
                BundleCompat.getParcelable(it, "key_ttsdata", TtsPlayDataInfo::class.java)
            }
            if (playData != null) {
                isMp3 = playData.audioUrl?.isNotEmpty() == true
                notificationManager.show(this, playData)
                TtsServiceEvent.post(false)

                if (isMp3) runnable.run()
            }//if
        }//if
        return START_NOT_STICKY
    }//onStartCommand

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTTSProgressChangeEvent(ttsProgressChangeEvent: TtsProgressChangeEvent) {
        playerManager.updateProgress(ttsProgressChangeEvent.progress.position)
    }//onTTSProgressChangeEvent

    private var preStatus: TtsStatus? = null

    /**
     * Holds 0 until the first PlayingStatus, so a completion before any playing status measures
     * its duration from 0.
     */
    private var startTime: Long = 0

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTTSStatusEvent(ttsStateChangeEvent: TtsStatusChangeEvent) {

        // Sent for every event, repeats included, before the change check below. setPackage limits
        // delivery to one package.
        sendBroadcast(
            Intent("cyletor_TTS_play_state_change").setPackage("com.zb.sph.zaobaochina").putExtra(
                "play_state_type", ttsStateChangeEvent.status.name
            )
        )

        // Statuses are compared with equals, so a repeat of the current status skips analytics,
        // player and notification updates.
        if (ttsStateChangeEvent.status != preStatus) {
            val previousStatus = preStatus
            preStatus = ttsStateChangeEvent.status
            val state = ttsStateChangeEvent.status
            // The player type reported in analytics is full-screen only when
            // ArticleTTSPlayActivity is the current activity.
            val currentActivity = SphApplication.getCurrentActivity()?.get()
            var type:String
            if(currentActivity?.javaClass == ArticleTTSPlayActivity::class.java){
                type="FULL_SCREEN_PLAYER"
            }else {
                type = "MINI_PLAYER"
            }


            // Example: Playing at 10000 ms, then Paused at 25000 ms, takes the last branch and
            // reports duration 15000 with the manager's percent. Completed always sends done plus
            // time with percent "100", even when the previous status was Playing.
            if (state is PlayingStatus) {
                startTime = System.currentTimeMillis()
            } else if(state is CompletedStatus){
                analyzeTracker
                    .tracker()
                    .track(
                        TtsPlayDoneEvent.eventName(),
                        TtsPlayDoneParams::class.java.getConstructor().newInstance().apply {
                            put("item_id", playerManager.currentPlayData()?.documentId)
                            setPlayerType(type)
                            setArticleUrl(playerManager.currentPlayData()?.articleUrl)
                        }
                    )//addEvent
                analyzeTracker
                    .tracker()
                    .track(
                        TtsPlayTimeEvent.eventName(),
                        TtsPlayTimeParams::class.java.getConstructor().newInstance().apply {
                            put("percent", "100")
                            put("duration", System.currentTimeMillis() - startTime)
                            put("item_id", playerManager.currentPlayData()?.documentId)
                            setPlayerType(type)
                            setArticleUrl(playerManager.currentPlayData()?.articleUrl)
                        }
                    )
            }else if (previousStatus is PlayingStatus) {
                analyzeTracker
                    .tracker()
                    .track(
                        TtsPlayTimeEvent.eventName(),
                        TtsPlayTimeParams::class.java.getConstructor().newInstance().apply {
                            put("duration", System.currentTimeMillis() - startTime)
                            put("percent", playerManager.progressPercent().toString())
                            put("item_id", playerManager.currentPlayData()?.documentId)
                            setPlayerType(type)
                            setArticleUrl(playerManager.currentPlayData()?.articleUrl)
                        }
                    )
            }//if
            // Runs after tracking, so the analytics above read play data before the manager sees
            // the new status.
            playerManager.updateStatus(ttsStateChangeEvent.status)
            EventBus.getDefault().post(TtsStatusUpdatedEvent())
            notificationManager.updateState(this, ttsStateChangeEvent.status, isMp3)
        }//if

        // Resetting after Idle makes any following status, even another Idle, count as a change.
        if (preStatus == IdleStatus) {
            preStatus = null
        }//if
    }//onTTSStatusEvent


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayActionEvent(playActionEvent: TtsPlayActionEvent) {
        when (playActionEvent.action) {
            CloseAction -> {
                TtsNotificationController.setPlaying(this, false)
                playerManager.release()
            }

            NextAction -> {
                TtsNotificationController.setPlaying(this, true)
                // When there is no next item, the toast is shown, but the flag has already been
                // set to playing.
                if (!playerManager.playNext()) {
                    ToastUtil.show(R.string.activity_tts_play_none_next)
                }
            }

            PlayPauseAction -> {
                TtsNotificationController.setPlaying(this, !playerManager.isPlaying())
                playerManager.togglePlay()
            }

            OpenAction -> {
                ArticleNavigator.navigate(this)
            }

            else -> {}
        }//when
    }//onPlayActionEvent

    // Re-posts itself every second while playback goes on
    private val runnable: Runnable = object : Runnable {
        override fun run() {
            // Removing pending posts first keeps at most one tick queued, even when run is called
            // again by a new start command.
            handler.removeCallbacks(this)
            // Once a tick finds playback stopped the loop ends, and only the next mp3 start
            // command restarts it.
            if (playerManager.isPlaying()) {
                handler.postDelayed(this, 1000)
            }
        }
    }
}//TTSPlayerService
