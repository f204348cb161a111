/*
 * Packs many unrelated one-argument callbacks into one class. Each instance holds up to three
 * captured values and an integer branch code, and invoke casts those values and the single
 * argument to the types the chosen branch expects. It then either delegates to a static function
 * or runs the body inline. Behavior is chosen only by the branch code given at construction, so
 * the captured values must match that branch's casts or invoke throws ClassCastException. Several
 * later branches register receivers or listeners, or build effect objects from captured state, and
 * return those objects instead of Unit.
 */
package androidx.compose.foundation

import android.content.Context
import android.content.IntentFilter
import android.view.View

import androidx.compose.foundation.border.BorderLogic
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionStateKt
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt
import androidx.compose.foundation.text.selection.b_2
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.LiveDataAdapterKt
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.viewinterop.AndroidViewBindingKt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.compose.LifecycleEffectKt
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.media3.common.Player
import androidx.media3.ui.compose.PlayerSurfaceKt
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.room.support.AutoClosingRoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase

import com.king.ultraswiperefresh.NestedScrollMode
import com.king.ultraswiperefresh.UltraSwipeRefreshKt
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.sg.selsadex.audio_player.manager.AudioPlaybackManager
import com.sg.selsadex.zb.vote.data.extras.VoteExecResult
import com.sg.selsadex.zb.vote.view.InternalVotePollViewKt
import com.zb.sph.zaobaochina.api.repo.ApiRepository
import com.zb.sph.zaobaochina.app.config.AppConfig
import com.zb.sph.zaobaochina.app.handler.AppEventHandler
import com.zb.sph.zaobaochina.app.manager.AppDataManager
import com.zb.sph.zaobaochina.core.receiver.AppNavigatorRouteDisposable
import com.zb.sph.zaobaochina.core.receiver.AppNavigatorRouteReceiver
import com.zb.sph.zaobaochina.core.receiver.AppUpgradeVersionCheckDisposable
import com.zb.sph.zaobaochina.core.receiver.AppUpgradeVersionCheckReceiver
import com.zb.sph.zaobaochina.core.receiver.ComposeStateAction
import com.zb.sph.zaobaochina.core.receiver.NewsListRefreshCommandReceiver
import com.zb.sph.zaobaochina.core.receiver.NewsListRefreshReceiverDisposable
import com.zb.sph.zaobaochina.core.ui.widget.container.ResetStatesEffect
import com.zb.sph.zaobaochina.core.ui.widget.holder.ErrorRecordPauseEffect
import com.zb.sph.zaobaochina.core.ui.widget.network.NetworkListenerHandle
import com.zb.sph.zaobaochina.utils.io.http.NetworkStateListener
import com.zb.sph.zaobaochina.core.ui.widget.tracking.PageTimingPauseEffect
import com.zb.sph.zaobaochina.data.news.article.NewsArticleInfo
import com.zb.sph.zaobaochina.data.news.hybrid.HybridAnalyticsParamsInfo
import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo
import com.zb.sph.zaobaochina.utils.io.http.NetworkListenerManager

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

import analytics.ClickEventBuilder
import callback.HandlerCallback
import connectivity.NetworkUtils
import logging.AppLogger
import net.RequestBuilder
import tracking.PageTracker
import tracking.PageTrackerTask
import trackinginfo.PageTrackingInfo

/**
 * Shared single-argument lambda; [branch] selects which captured body runs
 * with the captured [receiver], [first] and [second] values.
 */
class k(
    val receiver: Any?,
    val branch: Int,
    val first: Any?,
    val second: Any?,
) : Function1<Any?, Any?> {
    /**
     * This constructor fixes branch 20 and stores the String as receiver, the callback as first
     * and the handler as second. Branch 20 reorders them again so configureRequest gets callback,
     * handler, string and then the builder.
     */
    constructor(first: HandlerCallback, second: AppEventHandler, receiver: String) :
            this(receiver, 20, first, second)

    /**
     * The argument is cast per branch, so a mismatched capture or argument only fails at call
     * time. Branches 22 to 25 and 27 ignore the argument entirely.
     */
    override fun invoke(input: Any?): Any? {
        // Any branch code above 27 falls to the else body, so it runs the page-timing work rather
        // than failing.
        return when (branch) {
            // Branches 0 to 15 only forward the three captured values plus the cast argument to a
            // static function, in that function's parameter order, and return its result.
            0 -> BasicTooltipKt.c(receiver as String, first as CoroutineScope, second as BasicTooltipState, input as SemanticsPropertyReceiver)
            1 -> TextFieldSelectionState.k(receiver as Ref.LongRef, first as TextFieldSelectionState, second as Ref.LongRef, input as Offset)
            2 -> TextFieldSelectionStateKt.a(receiver as Function0<Unit>, first as TextFieldSelectionState, second as Function0<Unit>, input as Offset)
            3 -> TextFieldSelectionState_androidKt.d(receiver as TextFieldSelectionState, first as CoroutineScope, second as Context, input as TextContextMenuBuilderScope)
            4 -> LiveDataAdapterKt.b(receiver as LiveData<Any?>, first as LifecycleOwner, second as MutableState<Any?>, input as DisposableEffectScope)
            5 -> AndroidViewBindingKt.b(receiver as Function1<Any?, Any?>, first as Fragment, second as Context, input as View)
            // Branch 6 passes the argument uncast, so a value of any type reaches the delegate.
            6 -> Transformations.a(receiver as Function1<Any?, Any?>, first as Ref.ObjectRef<Any?>, second as MediatorLiveData<Any?>, input)
            7 -> LifecycleEffectKt.o(receiver as LifecycleOwner, first as Lifecycle.Event, second as State<Function0<Unit>>, input as DisposableEffectScope)
            8 -> LifecycleEffectKt.p(receiver as LifecycleOwner, first as LifecycleStartStopEffectScope, second as Function1<Any?, Any?>, input as DisposableEffectScope)
            9 -> LifecycleEffectKt.l(receiver as LifecycleOwner, first as LifecycleResumePauseEffectScope, second as Function1<Any?, Any?>, input as DisposableEffectScope)
            10 -> PlayerSurfaceKt.i(receiver as Player, first as Function1<Any?, Unit>, second as View, input as DisposableEffectScope)
            11 -> Navigator.b(receiver as Navigator<*>, first as NavOptions, second as Navigator.Extras, input as NavBackStackEntry)
            12 -> AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.n(receiver as String, first as String, second as Array<Any?>, input as SupportSQLiteDatabase)
            13 -> BorderLogic.e(receiver as BorderLogic, first as RoundRect, second as Brush, input as DrawScope)
            14 -> BorderLogic.b(receiver as BorderLogic, first as Rect, second as Brush, input as DrawScope)
            15 -> UltraSwipeRefreshKt.j(receiver as UltraSwipeRefreshState, first as NestedScrollMode, second as NestedScrollMode, input as GraphicsLayerScope)
            16 -> {
                // The captured manager may be null. In that case the playback calls below are
                // skipped, and a true argument forces isPlaying to false.
                val viewState = receiver as AudioPlaybackManager?
                val isPlaying = first as MutableState<Boolean>
                val playerPlaying = second as MutableState<Boolean>
                // The Boolean argument picks the direction. True snapshots the current playing
                // status and pauses. False resumes only if that snapshot said playing.
                input as Boolean
                if (input) {
                    // The snapshot is taken before pausing so a later false call knows whether
                    // playback was running. For example, a playing manager given true stores true
                    // and pauses; a following false then calls playCurrent.
                    isPlaying.value = viewState?.isPlayerPlaying() == true
                    if (isPlaying.value) {
                        if (viewState != null) {
                            viewState.pause()
                        }
                    }
                } else if (isPlaying.value) {
                    if (viewState != null) {
                        viewState.playCurrent()
                    }
                }
                // playerPlaying always ends as the inverse of the argument, whether or not any
                // playback call ran.
                playerPlaying.value = !input
                Unit
            }

            17 -> InternalVotePollViewKt.m(receiver as AtomicBoolean, first as MutableState<Boolean>, second as MutableIntState, input as VoteExecResult)
            18 -> ApiRepository.buildRequest(receiver as AppDataManager, first as ApiRepository, second as b_2, input as RequestBuilder)
            19 -> {
                val info = receiver as ArticleDataInfo
                val analyticsParams = first as HybridAnalyticsParamsInfo?
                val metaInfo = second as NewsArticleInfo.MetaInfo?
                input as ClickEventBuilder
                // The document id is always set. The optional analytics fields follow, and with
                // null analytics params each setter receives null.
                input.setItemId(info.documentId)
                input.setUrl(analyticsParams?.url)
                input.setChapter(analyticsParams?.chapter1)
                input.setSectionName(analyticsParams?.sectionName)
                input.setItemPosition(analyticsParams?.itemPosition)
                input.setSceneId(analyticsParams?.sceneId)

                // Without meta info, the headline is the only extra param. With meta info the
                // headline is never added, and only the non-null abtest and recommend maps are
                // merged, abtest first.
                if (metaInfo == null) {
                    input.putParam("name", info.headline)
                } else {
                    metaInfo.abtest?.let { map ->
                        input.putParams(map)
                    }
                    metaInfo.recommend?.let { map ->
                        input.putParams(map)
                    }
                }
                Unit
            }

            // Stored fields are passed as first, second, then the receiver string, matching how
            // the secondary constructor filled them.
            20 -> AppEventHandler.configureRequest(
                first as HandlerCallback,
                second as AppEventHandler,
                receiver as String,
                input as RequestBuilder
            )

            21 -> {
                val url = receiver as String
                val articleInfo = first as NewsArticleInfo?
                val itemName = second as String?
                input as ClickEventBuilder

                // The captured url, not a document id, becomes the item id here.
                input.setItemId(url)

                val analyticsParams = articleInfo?.analyticsParams
                // All analytics setters and the from, rel_item_id and rel_item_url params are
                // skipped when the article or its analytics params are null. Each of those three
                // params is added only when its own value is non-null.
                if (analyticsParams != null) {
                    input.setSceneId(analyticsParams.sceneId)
                    input.setUrl(analyticsParams.url)
                    input.setChapter(analyticsParams.chapter1)
                    input.setSectionName(analyticsParams.sectionName)
                    input.setItemPosition(analyticsParams.itemPosition)

                    analyticsParams.from?.let { from ->
                        input.putParam("from", from)
                    }

                    analyticsParams.relItemId?.let { relItemId ->
                        input.putParam("rel_item_id", relItemId)
                    }

                    analyticsParams.relItemUrl?.let { relItemUrl ->
                        input.putParam("rel_item_url", relItemUrl)
                    }
                }

                val metaInfo = articleInfo?.metaInfo
                // This follows the same rule as branch 19, but the fallback name is the captured
                // itemName, which may itself be null.
                if (metaInfo == null) {
                    input.putParam("name", itemName)
                } else {
                    metaInfo.abtest?.let { map ->
                        input.putParams(map)
                    }
                    metaInfo.recommend?.let { map ->
                        input.putParams(map)
                    }
                }
                Unit
            }

            22 -> {
                val context = receiver as Context
                val onOpenHistroyRoute = first as State<Function2<String, String, Unit>>
                val onOpenHtmlRoute = second as State<Function0<Unit>>

                // A new receiver is built on each invocation and handed the current values of both
                // State holders. Values assigned to those states afterwards are not passed to this
                // receiver.
                val receiver = AppNavigatorRouteReceiver()
                receiver.setOnOpenHistoryRoute(onOpenHistroyRoute.value)
                receiver.setOnOpenHtmlRoute(onOpenHtmlRoute.value)
                // Registered as not exported, so broadcasts from other apps with this action do
                // not reach it.
                IntentFilter("OPEN_NEW_ROUTE_ACTION").also { filter ->
                    ContextCompat.registerReceiver(
                        context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED
                    )
                }
                // The returned disposable pairs the context with the exact receiver instance
                // registered above.
                AppNavigatorRouteDisposable(context, receiver)
            }

            23 -> {
                val context = receiver as Context
                val state = first as AppConfig
                val vc = second as State<Unit?>

                // The version callback wraps the captured config and State with action code 1.
                // Branch 24 uses the same wrapper with code 0 and a coroutine scope.
                val receiver = AppUpgradeVersionCheckReceiver()
                receiver.setOnVersionChanged(
                    ComposeStateAction(state, vc, 1)
                )

                // Unlike branches 22 and 24, this receiver is registered as exported, so matching
                // broadcasts from other apps are delivered as well.
                IntentFilter("ACTION_VERSION_INFO_CHANGED").also { filter ->
                    ContextCompat.registerReceiver(
                        context, receiver, filter, ContextCompat.RECEIVER_EXPORTED
                    )
                }
                AppUpgradeVersionCheckDisposable(context, receiver)
            }

            24 -> {
                val context = receiver as Context
                val coroutine = first as CoroutineScope
                val vc = second as State<Unit?>

                val receiver = NewsListRefreshCommandReceiver()
                receiver.setOnRefreshCommand(
                    ComposeStateAction(coroutine, vc, 0)
                )
                // Senders must broadcast this exact action string for the refresh command to
                // arrive.
                IntentFilter("com.zb.sph.zaobaochina.NewsListRefreshCommandReceiver").also { filter ->
                    ContextCompat.registerReceiver(
                        context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED
                    )
                }
                NewsListRefreshReceiverDisposable(context, receiver)
            }

            25 -> {
                val resetState = receiver as MutableState<Any?>
                val resetToolFeature = first as MutableState<Any?>
                val showSearchModal = second as MutableState<Any?>

                // Returns the effect object built from the three captured states; no state is read
                // or changed here.
                ResetStatesEffect(resetState, resetToolFeature, showSearchModal)
            }

            26 -> {
                val context = receiver as Context
                val networkFlag = first as MutableState<Boolean>
                val startTime = second as MutableLongState
                input as LifecycleResumePauseEffectScope
                // Each invocation refreshes the flag from the current connectivity check before
                // the pause-side effect object is built.
                networkFlag.value = NetworkUtils.isNetworkAvailable(context)
                ErrorRecordPauseEffect(input, startTime)
            }

            27 -> {
                val unitNetworkListener = receiver as String
                val context = first as LifecycleOwner
                val networkFlag = second as MutableState<Any?>
                val networkListener = NetworkStateListener(networkFlag)

                // The string acts as the registration key: it is added here together with the
                // lifecycle owner, and the same key is handed to the returned handle.
                NetworkListenerManager.addListener(unitNetworkListener, networkListener, context)
                NetworkListenerHandle(unitNetworkListener)
            }

            else -> {
                val trackingData = receiver as PageTracker
                val articleInfo = first as PageTrackingInfo
                val oldTimestamp = second as State<Long>
                input as LifecycleResumePauseEffectScope

                // The tracker is both the post target and the task's argument, and task code 3 is
                // posted before the log line is written.
                trackingData.post(PageTrackerTask(trackingData, 3))

                // The page name, read with false, is used only for the log line, which records
                // that the named page has entered the resumed state.
                val pageName = articleInfo.getPageName(false)
                AppLogger.log("应用页面：$pageName 已进入恢复状态")

                // The timestamp State is passed through unread; the effect also receives the
                // scope, tracker and page info.
                PageTimingPauseEffect(input, trackingData, articleInfo, oldTimestamp)
            }
        }
    }
}
