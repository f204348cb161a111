/*
 * Hosts the full-screen text-to-speech player. It draws ArticleTTSPlayPage from the view model's
 * UI state and routes each page callback to the injected TtsPlayerManager, to sharing, to one of
 * two list dialogs or to the article detail page. Playback events arrive through EventBus
 * subscriber methods on the main thread, which push progress and status into the view model. The
 * play controls also update the notification through TtsNotificationController and post a
 * TtsControlEvent. onCreate sets transparent system bars, seeds the view model state and registers
 * the play-state listener that the rest of the screen relies on.
 */
package com.sg.selsadex.ui.home.article.tts

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.sg.selsadex.R
import com.sg.selsadex.api.repo.ArticleRepoAction
import com.sg.selsadex.app.manager.TtsPlayerManager
import com.sg.selsadex.core.analytic.statistics.usecase.AnalyticKey
import com.sg.selsadex.core.analytic.statistics.usecase.ClickAction
import com.sg.selsadex.ui.common.widget.news_card.container.NewsCardContainerAction
import com.sg.selsadex.utils.io.image.PageTimingAction
import dagger.hilt.android.AndroidEntryPoint
import dialog.showListSelectDialog
import io.grpc.internal.za
import javax.inject.Inject
import navigation.openArticleDetail
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import state.StateUpdateAction
import systembar.SystemBarConfig
import systembar.applySystemBars
import toast.showToast
import ttscontrol.TtsNotificationController
import ttsevent.TtsControlEvent
import ttsevent.TtsProgressChangeEvent
import ttsevent.TtsStatusEvent
import ttsplay.ArticleTTSPlayViewModel
import logging.AppLogger as Logger2
import utils.ShareUtils

@AndroidEntryPoint
class ArticleTTSPlayActivity : Hilt_ArticleTTSPlayActivity() {

    @Inject
    lateinit var ttsPlayerManager: TtsPlayerManager

    private val viewModel: ArticleTTSPlayViewModel by viewModels()
    /**
     * Both selection dialogs use this list. Each one clears and refills it before showing, so it
     * only holds the options of whichever dialog opened last.
     */
    private val bottomDataList = ArrayList<String>()
    /**
     * This file never reassigns the flag, so shouldShowTtsFloating reports false for this screen.
     */
    private var showTTSFloating = false

    override val shouldShowTtsFloating: Boolean get() = showTTSFloating

    @Composable
    override fun ActivityContentView() {
        // Collection follows the activity lifecycle, so the page recomposes from the latest state
        // whenever the screen is visible.
        val uiState = viewModel.uiState.collectAsStateWithLifecycle()
        ArticleTTSPlayPage(
            uiState.value.headline,
            uiState.value.imageUrl,
            uiState.value.isShowFavoriteIcon,
            uiState.value.isAlreadyFavoriteDoc,
            uiState.value.isLoading,
            uiState.value.currentVoiceSchedule,
            uiState.value.currentMaxTime,
            uiState.value.playProgress,
            uiState.value.isPlaying,
            {
                goBackToHistory()
            },
            {
                // Sharing does nothing when there is no current item or it has no documentId. A
                // missing headline only blanks the title.
                ttsPlayerManager.currentPlayData?.let { dataInfo ->
                    val shareTitle = dataInfo.headline ?: ""
                    val articleID = dataInfo.documentId
                    if (articleID != null) {
                        var shareContent = appConfig.remoteConfig.getValue("", "tts_share_host_url") as String
                        // The query string is appended with "&" when the remote URL already
                        // contains "?" after its first character, otherwise with "?". For example,
                        // "host/p?a=1" with id 42 gives "host/p?a=1&from=ttsshare&id=42".
                        shareContent =
                            if (shareContent.indexOf("?") > 0) "$shareContent&from=ttsshare&id=$articleID" else "$shareContent?from=ttsshare&id=$articleID"
                        analyzeTracker.track(
                            ArticleRepoAction(
                                this,
                                dataInfo,
                                shareContent,
                                shareTitle
                            )
                        )
                        statisticsTracker.logShareEvent("${pageStatisticsCreator.pageName}::${dataInfo.headline ?: ""}")
                        val content =
                            getString(R.string.dialog_share_content_template, shareTitle, shareContent)
                        ShareUtils.share(this, shareTitle, content)
                    }
                }
            },
            {
                showTTSPlayerVoiceSpeedDialog()
            },
            {
                showArticleListActionSheet()
            },
            {
                showArticleDetailPage()
            },
            AppPrivacyPolicyInfoCreator(this, 0),
            {
                // The notification is marked as playing before the skip is tried. When there is no
                // previous item, the user gets a toast, and the control event is still posted.
                TtsNotificationController.updatePlayState(this, true)
                if (!ttsPlayerManager.playPrevious()) {
                    showToast(R.string.activity_tts_play_none_previous)
                }
                TtsControlEvent.post(true)
                za.B(statisticsTracker, ClickAction.PREVIOUS, "${pageStatisticsCreator.pageName}::" + ttsPlayerManager.currentPlayData?.headline)
            },
            {
                // This follows the same order as the previous-track handler: mark the notification
                // as playing, try the skip, show a toast when there is no next item, then post the
                // event either way.
                TtsNotificationController.updatePlayState(this, true)
                if (!ttsPlayerManager.playNext()) {
                    showToast(R.string.activity_tts_play_none_next)
                }
                TtsControlEvent.post(true)
                za.B(statisticsTracker, ClickAction.NEXT, "${pageStatisticsCreator.pageName}::" + ttsPlayerManager.currentPlayData?.headline)
            },
            {
                // The target state is read before playOrPause toggles playback, so the
                // notification and the PLAY/PAUSE analytics both describe the state being switched
                // to. Reading it after the toggle would invert them.
                val shouldResume = !ttsPlayerManager.isPlaying
                TtsNotificationController.updatePlayState(this, shouldResume)
                ttsPlayerManager.playOrPause()
                TtsControlEvent.post(true)
                za.B(statisticsTracker, if (shouldResume) ClickAction.PLAY else ClickAction.PAUSE, "${pageStatisticsCreator.pageName}::" + ttsPlayerManager.currentPlayData?.headline)
            }
        )
    }

    private fun showArticleDetailPage() {
        val documentId = ttsPlayerManager.currentPlayData?.documentId
        // A null or empty document id shows a toast instead of navigating. Otherwise the detail
        // page receives a snapshot copy of the playlist, made by toList.
        if (!documentId.isNullOrEmpty()) {
            openArticleDetail(this, documentId, ttsPlayerManager.playList.toList(), null)
        } else {
            showToast(R.string.activity_tts_play_cannot_play)
        }
    }

    private fun showArticleListActionSheet() {
        bottomDataList.clear()
        // Playlist items with a null headline are left out of the dialog options. The current
        // index is passed as the highlighted row.
        for (articleList in ttsPlayerManager.playList) {
            val headline = articleList.headline
            if (headline != null) {
                bottomDataList.add(headline)
            }
        }
        statisticsTracker.logClickEvent(
            ClickAction.CLICK,
            "${pageStatisticsCreator.pageName}::" + ttsPlayerManager.currentPlayData?.headline + "::playlist",
            NewsCardContainerAction(14)
        )
        val title = getString(R.string.activity_tts_play_dialog_current_play_content)
        showListSelectDialog(
            this,
            title,
            ttsPlayerManager.currentIndex,
            true,
            bottomDataList,
            statisticsTracker,
            pageStatisticsCreator
        )
    }

    private fun showTTSPlayerVoiceSpeedDialog() {
        val position: Int
        val speedList =
            resources.getStringArray(R.array.activity_tts_play_voice_play_speed_array).toList()
        bottomDataList.clear()
        bottomDataList.addAll(speedList)
        // The map's keys are row positions in the speed array and its values are speeds, so faster
        // speeds sit nearer the top. For example, a stored speed of 1.25f selects row 2. A speed
        // with no exact float match falls back to row 0.
        val selectedSpeed = appConfig.ttsPlaySpeed
        // Position of each play speed in the speed option list
        val selectedIndex = mapOf(
            4 to 0.75f,
            3 to 1.0f,
            2 to 1.25f,
            1 to 1.5f,
            0 to 2.0f
        ).entries.firstOrNull { it.value == selectedSpeed }?.key
        position = selectedIndex ?: 0
        val title = getString(R.string.activity_tts_play_dialog_current_play_speed)
        showListSelectDialog(
            this,
            title,
            position,
            false,
            bottomDataList,
            statisticsTracker,
            pageStatisticsCreator
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val defaultColor = (Color.Transparent).toArgb()
        val params = SystemBarConfig(defaultColor)
        params.statusBarDarkFont()
        params.navigationBarDarkFont()
        params.withNavigationBarColor((Color.Transparent).toArgb())
        val statusBarView = params.view
        val statusBarIsDarkFont = params.isStatusBarDarkFont
        val navigationBarIsDarkFont = params.isNavigationBarDarkFont
        // A null status bar color becomes 0. A null navigation bar color keeps the window's
        // current one.
        val statusBarColor = params.statusBarColor ?: 0
        val navigationBarColor = params.navigationBarColor ?: window.navigationBarColor
        val fitsSystemWindows = params.fitsSystemWindows
        applySystemBars(this, statusBarView, statusBarIsDarkFont, navigationBarIsDarkFont, statusBarColor, navigationBarColor, fitsSystemWindows)
        viewModel.updateState(false, AppPrivacyPolicyInfoCreator(this, 1))
        // The listener is registered on the shared player manager, so play-state changes reach
        // this screen while it exists.
        ttsPlayerManager.setOnPlayStateListener(AppPrivacyPolicyInfoCreator(this, 2))
        pageStatisticsCreator.trackScreenView(AnalyticKey.FULL_SCREEN_PLAYER.value)
    }

    override fun onDestroy() {
        // The notification is set to not-playing before the activity is torn down.
        TtsNotificationController.updatePlayState(this, false)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        viewModel.setState(PageTimingAction(23))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTTSProgressChangeEvent(event: TtsProgressChangeEvent) {
        try {
            // Progress events are ignored while playback is paused, so the bar stays where it
            // stopped.
            if (!ttsPlayerManager.isPlaying) {
                return
            }
            val currentPosition = event.progress.currentPosition
            val dur = event.progress.duration
            val percent = event.progress.percent
            viewModel.updateState(
                false,
                StateUpdateAction(
                    percent.toFloat(),
                    19,
                    currentPosition,
                    dur,
                )
            )
        } catch (e: Exception) {
            // Any failure while reading the progress is logged and swallowed, so a bad event
            // cannot crash the screen.
            Logger2.log("TTSPlayActivity", "OnProgressChangeListener e: ${e.message}")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTTSStatusEvent(event: TtsStatusEvent) {
        // Every status event is passed on as a view model state change, without any check on
        // whether playback is active.
        viewModel.setState(coil3.disk.b(event, 18))
    }
}
