/*
 * Packs many unrelated three-argument callbacks into one Function1. Two values are captured at
 * construction and a third arrives as the invoke argument; an integer picks the branch, and the
 * branch casts all three to the types it expects. Branches cover DAO calls on an SQLiteConnection,
 * mini audio player state and layout tracking, video pause and resume on a boolean signal, and
 * deleting a directory's files after a Success response. Others fill in vote SDK configuration and
 * analytics parameters, and copy several UI state objects.
 */
package androidx.work.impl.model

import app.device.AnalyticsParams
import app.tracking3.AnalyticsParamsImpl
import android.content.Context
import androidx.compose.foundation.layout.w0_2
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.layout.positionOnScreen
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.constraintlayout.widget.a_2
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.sqlite.SQLiteConnection
import androidx.work.Data
import androidx.work.WorkInfo
import app.api.response.ApiErrorBase
import com.brightcove.player.event.EventEmitter
import com.brightcove.player.view.BaseVideoView
import com.brightcove.player.view.BrightcoveExoPlayerTextureVideoView
import com.sg.selsadex.zb.audio_player.data.AudioItemInfo
import com.sg.selsadex.audio_player.manager.PlaybackManagerHolder
import com.sg.selsadex.zb.audio_player.ui.widget.MiniPlayerOffsets
import com.sg.selsadex.zb.audio_player.ui.widget.MiniPlayerPauseResult
import com.sg.selsadex.zb.audio_player.ui.widget.MiniPlayerUiState
import com.sg.selsadex.zb.audio_player.ui.widget.MiniPlayerViewModel
import com.sg.selsadex.zb.tracking.api.ApiCallback.Success
import com.sg.selsadex.zb.tracking.api.ApiResponse
import com.sg.selsadex.zb.vote.VoteApiBaseUrlType
import com.sg.selsadex.zb.vote.VotePollSdkConfig
import com.sg.selsadex.zb.vote.view.VotePollViewState
import com.sg.selsadex.zb.vote.view.onInternalVotePollResume
import com.sg.selsadex.zb.vote.view.onVotePollViewResume
import com.zb.sph.zaobaochina.api.repo.AppApiRepo
import com.zb.sph.zaobaochina.api.repo.FeedbackApiRepo
import com.zb.sph.zaobaochina.api.repo.NewsApiRepo
import com.zb.sph.zaobaochina.app.SphApplication
import com.zb.sph.zaobaochina.app.constants.AppEnvMode
import com.zb.sph.zaobaochina.app.handler.ActionResult
import com.zb.sph.zaobaochina.core.ui.widget.holder.NetworkDisposableEffect
import com.zb.sph.zaobaochina.core.ui.widget.webview.handler.TacticalHandler
import com.zb.sph.zaobaochina.core.ui.widget.zb.DispatchingLambda
import com.zb.sph.zaobaochina.core.vm.ResumeCallback
import com.zb.sph.zaobaochina.data.extra.PageTemplateExtraParams
import com.zb.sph.zaobaochina.data.news.analytic.NewsListAnalyticsInfo
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.data.news.list.LinkInfo
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo
import com.zb.sph.zaobaochina.ui.page.home.news.NewsListScrollEffect
import com.zb.sph.zaobaochina.ui.page.mine.other.SwitchedFunction0
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleUiState2
import com.zb.sph.zaobaochina.ui.viewmodel.common.PhotoCarouselViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListViewModel
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEventHandler
import app.channel.AppEnvModeParser
import app.network.interceptor.GlobalInterceptor
import app.network.interceptor.RttTrackingInterceptor
import app.network.interceptor.VoteHeaderInterceptor
import kotlinx.coroutines.d0
import link.LinkOpener
import logging.AppLogger
import player.MiniPlayerState
import okhttp3.Interceptor
import playback.state.AudioPlaybackUiState
import playback.state.PlaybackState
import playback.PlaybackStateClose
import playback.PlaybackStateStart
import app.analytics3.StatisticsEvent
import app.analytics3.StatisticsTracker
import uistate.UiStateUpdater
import app.vote.tracking.VoteTrackerImpl
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Fields b and c hold the first and second arguments captured when the callback is built, and a
 * picks the branch in invoke; any a outside 0 to 28 falls through to the last branch. Every branch
 * casts without checks, so a code paired with values of the wrong types throws ClassCastException
 * only when invoke runs, not at construction.
 */
class d(@JvmField val b: Any?, @JvmField val c: Any?, @JvmField val a: Int) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(third: Any?): Any? {
        val first = b
        val second = c
        when (a) {
            // Codes 0 to 5 only forward the two captured values plus the connection that arrives
            // as the invoke argument to the matching DAO implementation's static helper.
            0 -> return SystemIdInfoDao_Impl.e(first as SystemIdInfoDao_Impl, second as SystemIdInfo, third as SQLiteConnection)
            1 -> return WorkNameDao_Impl.c(first as WorkNameDao_Impl, second as WorkName, third as SQLiteConnection)
            2 -> return WorkProgressDao_Impl.d(first as WorkProgressDao_Impl, second as WorkProgress, third as SQLiteConnection)
            3 -> return WorkSpecDao_Impl.R(first as Data, second as String, third as SQLiteConnection)
            4 -> return WorkSpecDao_Impl.d(first as WorkInfo.State, second as String, third as SQLiteConnection)
            5 -> return WorkTagDao_Impl.a(first as WorkTagDao_Impl, second as WorkTag, third as SQLiteConnection)
            6 -> {
                val miniPlayerViewModel = first as MiniPlayerViewModel
                val mutableState = second as MutableState<Offset>
                val lifecycleResumePauseEffectScope = third as LifecycleResumePauseEffectScope
                // Refreshes the mini player from the shared playback manager: the title is pushed
                // to the view model only when a current item exists and its title is non-empty, so
                // a missing item or blank title keeps the old one.
                val audioItemInfo: AudioItemInfo? = PlaybackManagerHolder.getInstance().getCurrentAudioItem()
                if (audioItemInfo != null) {
                    val audioTitle = audioItemInfo.audioTitle
                    if (!audioTitle.isNullOrEmpty()) {
                        UiStateUpdater.update(miniPlayerViewModel, androidx.work.impl.utils.StringFieldUpdater(audioTitle, 2))
                    }
                }
                // Reads the saved Y location and writes the same value back before handing it to
                // both the view model and the offset, so all three hold one value.
                val float = MiniPlayerState.getMiniPlayerViewLocationY()
                MiniPlayerState.setMiniPlayerViewLocationY(float)
                UiStateUpdater.update(miniPlayerViewModel, w0_2(float, 5))
                // Keep the stored x and move y to the saved location
                MiniPlayerOffsets.setOffsetState(mutableState, Offset(MiniPlayerOffsets.getOffsetState(mutableState).x, float))
                // Returns a MiniPlayerPauseResult built from the effect scope as the result of
                // this resume block.
                return MiniPlayerPauseResult(lifecycleResumePauseEffectScope)
            }
            7 -> {
                val mutableFloatState = first as MutableFloatState
                val mutableState2 = second as MutableState<Offset>
                val layoutCoordinates = third as LayoutCoordinates
                // Records the measured height, then publishes the on-screen bounds to
                // MiniPlayerState. Example: a 300x120 view at screen position (0, 900) gives
                // Rect(0, 900, 300, 1020).
                val fComponent2 = layoutCoordinates.size.height.toFloat()
                mutableFloatState.floatValue = fComponent2
                val rectPositionOnScreen = layoutCoordinates.positionOnScreen()
                MiniPlayerState.setMiniPlayerViewBounds(
                    Rect(
                        rectPositionOnScreen.x,
                        rectPositionOnScreen.y,
                        rectPositionOnScreen.x + layoutCoordinates.size.width,
                        rectPositionOnScreen.y + layoutCoordinates.size.height
                    )
                )
                // The offset state takes the window position, not the screen position used for the
                // bounds, so the two differ whenever the window itself is offset on the screen.
                MiniPlayerOffsets.setOffsetState(mutableState2, layoutCoordinates.positionInWindow())
                return Unit
            }
            8 -> {
                val floatRef = first as Ref.FloatRef
                val floatRef2 = second as Ref.FloatRef
                val miniPlayerUiState = third as MiniPlayerUiState
                // Copies the values currently held in the two float refs into progress and
                // bufferProgress; every other field of the state is kept.
                return miniPlayerUiState.copy(progress = floatRef.element, bufferProgress = floatRef2.element)
            }
            9 -> {
                val baseUiEventHandler = first as PlaybackState
                val audioPlaybackUiState = second as AudioPlaybackUiState
                val miniPlayerUiState2 = third as MiniPlayerUiState
                // Title and cover start from the existing state. A start event supplies its own
                // title and cover, with a null title turned into an empty string; a close event
                // keeps the old ones; any other state takes them from the current item, giving
                // nulls when there is no item.
                var string = miniPlayerUiState2.audioTitle
                var string2 = miniPlayerUiState2.audioCoveUrl
                if (baseUiEventHandler is PlaybackStateStart) {
                    val playbackStateStart = baseUiEventHandler
                    string2 = playbackStateStart.coveImg
                    string = playbackStateStart.title
                    if (string == null) {
                        string = ""
                    }
                } else if (baseUiEventHandler !is PlaybackStateClose) {
                    string = audioPlaybackUiState.currentItem?.audioTitle
                    string2 = audioPlaybackUiState.currentItem?.audioCoveUrl
                }
                // Progress arrives as a percentage and is scaled to a fraction; for example
                // playProgress 45 becomes 0.45 and bufferProgress 100 becomes 1.0.
                val fB = audioPlaybackUiState.progressStatus.playProgress / 100.0f
                val fD = audioPlaybackUiState.progressStatus.bufferProgress / 100.0f
                val zIsPlaying = audioPlaybackUiState.isPlaying
                val zIsMp3 = audioPlaybackUiState.isMp3
                val zIsReadyStatus = audioPlaybackUiState.isReadyStatus
                // A close event always clears maximization. Otherwise both inner branches yield a
                // value equal to MiniPlayerState.isMiniPlayerViewMaximized() at the time of the
                // check, so the UI state follows the global flag.
                val zMaximization = if (baseUiEventHandler !is PlaybackStateClose) {
                    if (miniPlayerUiState2.maximization != MiniPlayerState.isMiniPlayerViewMaximized()) {
                        MiniPlayerState.isMiniPlayerViewMaximized()
                    } else {
                        miniPlayerUiState2.maximization
                    }
                } else {
                    false
                }
                return miniPlayerUiState2.copy(
                    playbackState = baseUiEventHandler,
                    audioTitle = string,
                    audioCoveUrl = string2,
                    progress = fB,
                    bufferProgress = fD,
                    isPlaying = zIsPlaying,
                    isMp3 = zIsMp3,
                    hasNext = audioPlaybackUiState.hasNext,
                    isReadyStatus = zIsReadyStatus,
                    maximization = zMaximization
                )
            }
            10 -> {
                val scaffoldState = first as () -> Unit
                val mutableState3 = second as MutableState<Boolean>
                // Runs the captured action only on the first true argument: the flag latches to
                // true so later true calls skip the action, while false calls change nothing.
                if (third as Boolean) {
                    if (!mutableState3.value) {
                        scaffoldState.invoke()
                    }
                    mutableState3.value = true
                }
                return Unit
            }
            11 -> {
                val context = first as Context
                val string3 = second as String
                val semanticsPropertyReceiver = third as SemanticsPropertyReceiver
                // Exposes the tag as an Android resource id; for example package name p and tag
                // play give the test tag p:id/play.
                semanticsPropertyReceiver.testTagsAsResourceId = true
                semanticsPropertyReceiver.testTag = context.packageName + ":id/" + string3
                return Unit
            }
            12 -> {
                val file = second as File
                val apiResponse = third as ApiResponse
                // Files are deleted only on Success. listFiles returns null when the path is not a
                // readable directory, and each delete result is ignored, so a file that fails to
                // delete stays without any error.
                if (apiResponse is Success) {
                    val listFiles = file.listFiles()
                    if (listFiles != null) {
                        for (file2 in listFiles) {
                            file2.delete()
                        }
                    }
                }
                // The log message is built from the response code and message whatever the
                // outcome, so non-success responses are logged as well.
                val string4 = a_2.k("崩溃日志上报结果：", apiResponse.code, "+", apiResponse.message)
                val objArr = arrayOf<Any>()
                AppLogger.log(SwitchedFunction0(string4, objArr, 17))
                return Unit
            }
            13 -> return onInternalVotePollResume(
                first as String,
                second as SnapshotStateMap<Any?, Any?>,
                third as LifecycleResumePauseEffectScope
            )
            14 -> return onVotePollViewResume(first as d0, second as VotePollViewState, third as LifecycleResumePauseEffectScope)
            15 -> return AppApiRepo.onApiError(first as AppApiRepo, second as ResumeCallback, third as ApiErrorBase)
            16 -> return FeedbackApiRepo.onApiError(first as DispatchingLambda, second as FeedbackApiRepo, third as ApiErrorBase)
            17 -> return NewsApiRepo.onApiError(first as NewsApiRepo, second as (Any?) -> Any?, third as ApiErrorBase)
            18 -> {
                val app = first as SphApplication
                val sphApplication = second as SphApplication
                val config = third as VotePollSdkConfig
                // The environment name passed here is a fixed literal, so the base URL choice does
                // not depend on any argument; DEV and STAGING map to Sit and PRODUCT to Prod.
                val mode = AppEnvModeParser.fromName("PRODUCT")
                val votePollApiBaseUrlType = when (mode) {
                    AppEnvMode.DEV, AppEnvMode.STAGING -> VoteApiBaseUrlType.Sit
                    AppEnvMode.PRODUCT -> VoteApiBaseUrlType.Prod
                }
                // Fills the passed config in place: the user id comes from the first application's
                // account manager, the tracker and interceptors from the second, and SDK logging
                // is turned off. Header and global interceptors go in that order as HTTP
                // interceptors, RTT tracking as the only network interceptor.
                config.apiBaseUrlType = votePollApiBaseUrlType
                config.customUserId = app.getAccountManager().getUserId()
                config.voteTracker = VoteTrackerImpl(sphApplication)
                config.logEnable = false
                config.httpInterceptors = listOf<Interceptor>(VoteHeaderInterceptor(sphApplication), GlobalInterceptor(sphApplication))
                config.networkInterceptors = listOf(RttTrackingInterceptor(sphApplication))
                return Unit
            }
            19 -> return ActionResult.onResult(first as ActionResult, second as String, third as String)
            20 -> {
                val articleDetailInfo = first as ArticleDetailInfo?
                val state = second as State<(AnalyticsParams) -> Any?>
                val statisticsEvent = third as StatisticsEvent
                // Article fields are copied only when an article is present. Authors and keywords
                // drop entries with null names and join the rest with commas, so names A, null and
                // B give A,B, while a null list passes null; the cue id is set only when non-null.
                if (articleDetailInfo != null) {
                    statisticsEvent.setArticleUrl(articleDetailInfo.url)
                    statisticsEvent.setAuthors(articleDetailInfo.authors?.mapNotNull { it.name }?.joinToString(","))
                    statisticsEvent.setKeywords(articleDetailInfo.keywords?.mapNotNull { it.name }?.joinToString(","))
                    statisticsEvent.setPublicationDate(articleDetailInfo.publicationDateText)
                    statisticsEvent.setDocumentId(articleDetailInfo.documentId)
                    val string5 = articleDetailInfo.articleCueId
                    if (string5 != null) {
                        statisticsEvent.setArticleCueId(string5)
                    }
                }
                // A fresh params object is filled by the lambda currently held in the state. Only
                // its source_scene_id is then read back, as a string, or null when absent.
                val analyticsParamsImpl: AnalyticsParams = AnalyticsParamsImpl()
                state.value.invoke(analyticsParamsImpl)
                val objA = analyticsParamsImpl.getParam("source_scene_id")
                statisticsEvent.setSourceSceneId(objA?.toString())
                return Unit
            }
            21 -> {
                val context2 = first as Context
                val objectRef = second as Ref.ObjectRef<*>
                // The ref's element is cast to String?, so a non-string element throws
                // ClassCastException before any link is opened.
                LinkOpener.open(context2, objectRef.element as String?)
                return Unit
            }
            22 -> return TacticalHandler.reportNewsList(
                first as TacticalHandler,
                second as NewsListAnalyticsInfo,
                third as List<*>
            )
            23 -> {
                val newsAuthorInfo = first as NewsAuthorInfo?
                val linkInfo = second as LinkInfo?
                val articleUiState2 = third as ArticleUiState2
                // Prefers the author's name and falls back to the link target's name; an author
                // present with a null name also falls back, and both absent give a null
                // authorName.
                return articleUiState2.copy(authorName = newsAuthorInfo?.name ?: linkInfo?.targetName)
            }
            24 -> {
                val brightcoveExoPlayerTextureVideoView: BaseVideoView = first as BrightcoveExoPlayerTextureVideoView
                val mutableState4 = second as MutableState<Boolean?>
                val zBooleanValue = third as Boolean
                // On true, if the player can pause, it stores whether the player was playing and
                // emits pause. On false, it emits play only when the stored value is true and the
                // player is not already playing, then resets the stored value to null so a second
                // false does nothing. Example: playing, then true, then false resumes playback;
                // paused, then true stores false, so a later false never resumes.
                if (zBooleanValue && brightcoveExoPlayerTextureVideoView.canPause()) {
                    mutableState4.value = brightcoveExoPlayerTextureVideoView.isPlaying
                    // With no event emitter the stored play state is still updated, but no pause
                    // or play event is sent; the same holds for the resume path below.
                    val eventEmitter: EventEmitter? = brightcoveExoPlayerTextureVideoView.eventEmitter
                    if (eventEmitter != null) {
                        eventEmitter.emit("pause")
                    }
                } else if (!zBooleanValue && mutableState4.value != null && mutableState4.value == true &&
                    !brightcoveExoPlayerTextureVideoView.isPlaying
                ) {
                    mutableState4.value = null
                    val eventEmitter2: EventEmitter? = brightcoveExoPlayerTextureVideoView.eventEmitter
                    if (eventEmitter2 != null) {
                        eventEmitter2.emit("play")
                    }
                }
                return Unit
            }
            25 -> {
                val photoCarouselViewModel = first as PhotoCarouselViewModel
                val string6 = second as String
                // The index argument may be null and is passed along unchanged with the captured
                // string.
                photoCarouselViewModel.updateCurrentIndex(third as Int?, string6)
                return Unit
            }
            26 -> return NewsListScrollEffect(first as NewsListViewModel, second as LazyListState)
            27 -> {
                val pageTemplateExtraParams = first as PageTemplateExtraParams?
                val mutableState5: State<*> = second as MutableState<*>
                val analyticsParamsImpl2: AnalyticsParams = third as AnalyticsParamsImpl
                // Uses the page template's scene id when present, otherwise the state's value cast
                // to String?; a non-string state value throws ClassCastException.
                analyticsParamsImpl2.putParam(
                    "source_scene_id",
                    pageTemplateExtraParams?.sceneId ?: mutableState5.value as String?
                )
                return Unit
            }
            28 -> {
                val newsCardEventHandler = first as NewsCardEventHandler
                val lazyListState = second as LazyListState
                val newsCardEvent = third as NewsCardEvent
                newsCardEventHandler.onEvent(newsCardEvent, lazyListState)
                return Unit
            }
            else -> {
                // Every code not matched above lands here: it sets the current page from the
                // state's value and returns a new NetworkDisposableEffect built with 2.
                val statisticsTracker = first as StatisticsTracker
                val mutableState6: State<*> = second as MutableState<*>
                statisticsTracker.setCurrentPage(mutableState6.value as String?)
                return NetworkDisposableEffect(2)
            }
        }
    }
}
