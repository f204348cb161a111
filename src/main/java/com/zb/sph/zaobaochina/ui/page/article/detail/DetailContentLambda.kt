/*
 * Builds the article header for one composition pass by reading the visibility, summary,
 * expansion, bounds and height states and passing them to HeaderView with callbacks made from the
 * view model, the event handler and the playback map. Each callback is kept in the composer's
 * remembered slots and rebuilt only when an instance it depends on changes, so HeaderView gets the
 * same objects on later passes. The runtime calls invoke with the composer and a change mask, and
 * when the composer can skip, the previous header output is kept.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Rect
import com.zb.sph.zaobaochina.app.manager.getVideoPlayback
import com.zb.sph.zaobaochina.core.analytic.tracking.params.ArticleAISummaryClickParamsInfo
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.data.news.list.VideoInfo
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEventHandler
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEventHandlerImpl
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayback
import java.util.HashMap
import kotlin.reflect.KFunction0
import kotlin.reflect.KFunction1
import kotlin.reflect.KFunction2

/**
 * Composable content that renders the article header inside DetailPageContentView.
 */
class DetailContentLambda(
    val articleDetail: ArticleDetailInfo,
    columnScope: ColumnScopeInstance,
    val viewModel: ArticleFragmentPageViewModel,
    val articleId: Long?,
    eventHandler: NewsCardEventHandlerImpl,
    val visibleState: MutableState<Boolean>,
    val enabled: Boolean,
    val readyState: State<Boolean>,
    val dismissedState: MutableState<Boolean>,
    val expandedFlag: MutableState<Boolean?>,
    val boundsState: MutableState<Rect?>,
    val heightState: State<Int>,
    val playbackCache: State<HashMap<String, Any?>>,
    val sizeState: MutableState<Pair<Int?, Int?>?>,
    val indexState: MutableState<Int?>,
    val pendingState: MutableState<Long?>
) : Function2<Any, Any, Unit> {
    val columnScope: ColumnScope = columnScope
    /**
     * Stored as the NewsCardEventHandler interface; the remembered event objects below compare
     * this exact instance with changedInstance, so a new handler object rebuilds each one that
     * depends on it.
     */
    val eventHandler: NewsCardEventHandler = eventHandler

    /**
     * p1 is the active Composer and p2 the caller's change mask; its low bit is the force flag,
     * and a mask whose two low bits equal 2, such as 2, reports no change, so the body then runs
     * only when the composer is not skipping.
     */
    override fun invoke(p1: Any, p2: Any) {
        val composer = p1 as Composer
        val changed = p2 as Int
        // Skips the body when nothing relevant changed since the last composition
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            // Start and end share the same check, so timing events are emitted only while a trace
            // is recording.
            if (isTraceInProgress()) {
                traceEventStart(
                    -1943876160, changed, -1,
                    "com.zb.sph.zaobaochina.ui.page.article.detail.DetailPageContentView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ArticleFragmentPage.kt:666)"
                )
            }
            // An alpha of 0 hides the header but keeps its space in the layout, so toggling
            // visibleState does not move the content below.
            val modifier: Modifier = Modifier.alpha(if (visibleState.value) 1.0f else 0.0f)
            // All three must hold: ready true, enabled true and dismissed false gives true, and a
            // dismissal hides the summary until dismissedState is reset.
            val showSummary: Boolean = readyState.value && enabled && !dismissedState.value
            val expanded: Boolean = expandedFlag.value == true
            val bounds: Rect? = boundsState.value
            val maxHeight: Int = heightState.value

            val clickChanged = composer.changedInstance(viewModel)
            // Remembered slots are read by position, so every changedInstance and rememberedValue
            // pair below must run in this order on each pass; putting one inside a condition would
            // give later blocks another block's stored value.
            var trackClick = composer.rememberedValue()
            // Composer.Empty marks a slot never filled, which is the case on the first
            // composition, so the bound reference is created and stored then.
            if (clickChanged || trackClick == Composer.Empty) {
                trackClick = viewModel::trackAiSummaryClick
                composer.updateRememberedValue(trackClick)
            }
            // The cast checks only that the stored value is a function reference; its parameter
            // types are not checked at run time.
            val onSummaryClick = trackClick as KFunction1<ArticleAISummaryClickParamsInfo.Action, Unit>

            val visibleChanged = composer.changedInstance(viewModel)
            var trackVisible = composer.rememberedValue()
            if (visibleChanged || trackVisible == Composer.Empty) {
                trackVisible = viewModel::trackAiSummaryVisible
                composer.updateRememberedValue(trackVisible)
            }
            val onSummaryVisible = trackVisible as KFunction0<Unit>

            val sizeChanged = composer.changedInstance(viewModel)
            var sizeCallback = composer.rememberedValue()
            if (sizeChanged || sizeCallback == Composer.Empty) {
                sizeCallback = viewModel::onAiSummarySizeChanged
                composer.updateRememberedValue(sizeCallback)
            }
            val onSummarySizeChanged = sizeCallback as KFunction2<Boolean, Int, Unit>

            val saveChanged = composer.changedInstance(viewModel)
            var saveCallback = composer.rememberedValue()
            if (saveChanged || saveCallback == Composer.Empty) {
                saveCallback = viewModel::saveAiSummaryExpandState
                composer.updateRememberedValue(saveCallback)
            }
            val onSaveExpandState = saveCallback as KFunction1<Boolean, Unit>

            // Reading value subscribes this body to playbackCache, so assigning a new map
            // recomposes it and the check below rebinds the getter; changing entries of the same
            // map keeps the old getter, which still sees them because it is bound to that object.
            val playbackMap = playbackCache.value
            val mapChanged = composer.changedInstance(playbackMap)
            var playbackGetter = composer.rememberedValue()
            if (mapChanged || playbackGetter == Composer.Empty) {
                playbackGetter = playbackMap::getVideoPlayback
                composer.updateRememberedValue(playbackGetter)
            }
            val onGetVideoPlayback = playbackGetter as KFunction1<VideoInfo, VideoPlayback?>

            val cacheChanged = composer.changedInstance(viewModel)
            var cacheCallback = composer.rememberedValue()
            if (cacheChanged || cacheCallback == Composer.Empty) {
                cacheCallback = viewModel::cacheVideoPlayback
                composer.updateRememberedValue(cacheCallback)
            }
            val onCacheVideoPlayback = cacheCallback as KFunction2<VideoInfo, VideoPlayback, Unit>

            // The plain or evaluates both changedInstance calls every time; short-circuiting would
            // skip the handler check when the view model changed, leaving that slot stale and
            // shifting every slot after it.
            val articleEventChanged = composer.changedInstance(viewModel) or composer.changedInstance(eventHandler)
            var articleEvent = composer.rememberedValue()
            if (articleEventChanged || articleEvent == Composer.Empty) {
                // Built with 0 here and with 1 at the second ArticleEventLambda below; the two are
                // separate remembered objects passed to different HeaderView parameters.
                articleEvent = ArticleEventLambda(viewModel, eventHandler, 0)
                composer.updateRememberedValue(articleEvent)
            }

            val handlerEventChanged = composer.changedInstance(eventHandler)
            var handlerEvent = composer.rememberedValue()
            if (handlerEventChanged || handlerEvent == Composer.Empty) {
                handlerEvent = EventHandlerLambda(eventHandler, 0)
                composer.updateRememberedValue(handlerEvent)
            }

            val handlerAltEventChanged = composer.changedInstance(eventHandler)
            var handlerAltEvent = composer.rememberedValue()
            if (handlerAltEventChanged || handlerAltEvent == Composer.Empty) {
                handlerAltEvent = EventHandlerLambda(eventHandler, 1)
                composer.updateRememberedValue(handlerAltEvent)
            }

            val articleAltEventChanged = composer.changedInstance(viewModel) or composer.changedInstance(eventHandler)
            var articleAltEvent = composer.rememberedValue()
            if (articleAltEventChanged || articleAltEvent == Composer.Empty) {
                articleAltEvent = ArticleEventLambda(viewModel, eventHandler, 1)
                composer.updateRememberedValue(articleAltEvent)
            }

            val stateEventChanged = composer.changedInstance(viewModel)
            var stateEvent = composer.rememberedValue()
            if (stateEventChanged || stateEvent == Composer.Empty) {
                // Keyed only on the view model, so the sizeState and indexState objects captured
                // on the first build stay in use until a different view model instance arrives.
                stateEvent = ArticleStateLambda(viewModel, 0, sizeState, indexState)
                composer.updateRememberedValue(stateEvent)
            }

            val itemEventChanged = composer.changedInstance(articleDetail) or
                composer.changedInstance(viewModel) or composer.changedInstance(eventHandler)
            var itemEvent = composer.rememberedValue()
            if (itemEventChanged || itemEvent == Composer.Empty) {
                // Rebuilt when the article detail, view model or handler instance changes;
                // pendingState is captured but is not a key.
                itemEvent = ArticleItemLambda(articleDetail, viewModel, eventHandler, pendingState)
                composer.updateRememberedValue(itemEvent)
            }

            // Only the Function1 and Function4 interfaces are checked by these casts, so an
            // argument type mismatch surfaces only when HeaderView calls them.
            HeaderView(
                modifier,
                articleDetail,
                articleId,
                showSummary,
                maxHeight,
                bounds,
                expanded,
                articleEvent as Function1<Any?, Unit>,
                handlerEvent as Function1<Any?, Unit>,
                handlerAltEvent as Function1<Any?, Unit>,
                articleAltEvent as Function1<Any?, Unit>,
                onSummaryClick,
                onSummaryVisible,
                onSaveExpandState,
                onSummarySizeChanged,
                stateEvent as Function1<Any?, Unit>,
                onGetVideoPlayback,
                itemEvent as Function4<Any?, Any?, Any?, Any?, Unit>,
                onCacheVideoPlayback,
                null,
                composer,
                0,
                0,
                524288
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping keeps the previous header output and its remembered slots, so no callback
            // above is rebuilt.
            composer.skipToGroupEnd()
        }
    }
}
