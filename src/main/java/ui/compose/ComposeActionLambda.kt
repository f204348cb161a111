/*
 * Implements a one-argument function whose behavior depends on an integer case number. Six values
 * captured at construction, plus the call argument, are cast to the types the chosen branch needs.
 * The branches cover several jobs: drawing a border, registering a download receiver, tracking on
 * background and foreground changes, opening an article, resetting a video before a seek, saving
 * the keyword and scroll offset, building the feedback list, selecting an article, and starting
 * the launcher. Mutable states and Ref holders passed in are shared with the caller, so writes to
 * them are visible outside. Each branch returns either Unit or the result of the call it hands off
 * to.
 */
package ui.compose

import com.zb.sph.zaobaochina.utils.json.toJson
import analytics.ScreenTracker
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.border.BorderLogic
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.q
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.core.content.ContextCompat
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import app.article.view.ArticleDetailScreenAction
import app.bookmark2.BookmarkMigration
import com.sg.selsadex.zb.audio_player.ui.page.AudioPlayerUtils
import com.zb.sph.zaobaochina.app.handler.NativeCallHandler
import com.zb.sph.zaobaochina.core.analytic.statistics.StatisticsTracker.ScreenViewForObject
import com.zb.sph.zaobaochina.core.receiver.AppUpgradeDownloadDisposable
import com.zb.sph.zaobaochina.core.receiver.AppUpgradeDownloadReceiver
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.AnalyticsRoute
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.ArticleDetailRoute
import com.zb.sph.zaobaochina.core.ui.widget.webview.handler.TacticalHandler
import com.zb.sph.zaobaochina.core.ui.widget.webview.handler.WebChromeCallback
import com.zb.sph.zaobaochina.data.feedback.FeedbackInfo
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.data.news.article.getArticleTitle
import com.zb.sph.zaobaochina.ui.page.article.detail.ComposableLambdas
import com.zb.sph.zaobaochina.ui.page.article.detail.ScrollOffsetSaveEffect
import com.zb.sph.zaobaochina.ui.page.article.detail.VideoSeekListener
import com.zb.sph.zaobaochina.ui.page.mine.faq.FeedbackContentLambda
import com.zb.sph.zaobaochina.ui.page.mine.faq.FeedbackReplyItemContent
import com.zb.sph.zaobaochina.ui.page.mine.faq.IndexedItemKeyAction
import com.zb.sph.zaobaochina.ui.page.mine.faq.ItemLookupNoOpAction
import com.zb.sph.zaobaochina.ui.page.search.SearchNavigationAction
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleUiState
import com.zb.sph.zaobaochina.ui.viewmodel.guide.GuideLauncherAction
import com.zb.sph.zaobaochina.ui.viewmodel.guide.LauncherViewModel
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayState
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayback
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayerState
import kotlin.jvm.internal.Ref
import logging.AppLogger as DebugLogger
import app.tracking2.PageTimingStartAction
import app.tracking2.PageTimingTracker

/**
 * Single-argument lambda that captures six values and runs one of several actions,
 * chosen by [caseIndex]:
 *  0 - BorderLogic.a: Draw border outline
 *  1 - AppUpgradeDownloadReceiver registration
 *  2 - Page timing and screen view tracking when the app goes to background / foreground
 *  3 - Open an article, either by URL or through the article detail route
 *  4 - Reset the video play state and hand the current position to the seek callback
 *  5 - Screen tracker keyword update and scroll offset effect
 *  6 - FeedbackScreen LazyColumn items
 *  7 - ArticleDetailViewModel.selectArticleInList
 *  any other value - LauncherViewModel.ensureInitialized
 */
class ComposeActionLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    val caseIndex: Int,
) : (Any?) -> Any? {

    /**
     * The captures must come in the exact order the chosen branch casts them. If the captures or
     * p1 do not match that branch, a ClassCastException is thrown when the function is invoked,
     * not when it is constructed.
     */
    override fun invoke(p1: Any?): Any? {
        // The when expression is the return value, so each branch's last expression becomes the
        // result of invoke. Case 3 can also leave early with its own return.
        return when (caseIndex) {
            // Here p1 must be the DrawScope. The six captures fill the other parameters in order,
            // and the call's result is passed back unchanged.
            0 -> BorderLogic.a(
                first as BorderLogic,
                second as RoundRect,
                third as Ref.FloatRef,
                fourth as Ref.ObjectRef<*>,
                fifth as Path,
                sixth as Brush,
                p1 as DrawScope,
            )

            // This branch ignores p1. Its result is the disposable object built at the end, which
            // holds the context and the registered receiver.
            1 -> {
                val context = first as Context
                val onDownloadStart = second as State<*>
                val onDownloadIdle = third as State<*>
                val onDownloadProgress = fourth as State<*>
                val onDownloadError = fifth as State<*>
                val onDownloadDone = sixth as State<*>
                // Each setter below wraps a State instead of a fixed function. A caller can then
                // swap the callback in the State without registering a new receiver.
                val receiver = AppUpgradeDownloadReceiver()
                // Each State's value is read each time the receiver calls back, and cast to the
                // function type its setter takes.
                @Suppress("UNCHECKED_CAST")
                receiver.setOnDownloadStart { (onDownloadStart.value as Function0<Unit>)() }
                @Suppress("UNCHECKED_CAST")
                receiver.setOnDownloadIdle { (onDownloadIdle.value as Function0<Unit>)() }
                @Suppress("UNCHECKED_CAST")
                receiver.setOnDownloadProgress { a, b -> (onDownloadProgress.value as Function2<Int, Int, Unit>)(a, b) }
                @Suppress("UNCHECKED_CAST")
                receiver.setOnDownloadError { msg -> (onDownloadError.value as Function1<String, Unit>)(msg) }
                @Suppress("UNCHECKED_CAST")
                receiver.setOnDownloadDone { uri -> (onDownloadDone.value as Function1<Uri, Unit>)(uri) }
                // Using RECEIVER_NOT_EXPORTED keeps other apps from delivering this action to the
                // receiver. The action string must match the one the download sender broadcasts.
                ContextCompat.registerReceiver(
                    context,
                    receiver,
                    IntentFilter("ACTION_APP_UPGRADE_DOWNLOAD"),
                    ContextCompat.RECEIVER_NOT_EXPORTED,
                )
                // Returning this disposable hands the context and receiver to whoever runs the
                // effect, so they can be paired with the registration above.
                AppUpgradeDownloadDisposable(context, receiver)
            }

            // p1 is a Boolean lifecycle flag. True runs the background path and false runs the
            // foreground path, and both paths end by returning Unit.
            2 -> {
                val tracker = first as PageTimingTracker
                val statsTracker = second as ScreenTracker
                val articleInfo = third as ArticleDetailInfo?
                @Suppress("UNCHECKED_CAST")
                val onObjectViewed = fourth as Function0<Unit>
                val onArticleExposed = fifth as State<*>
                val screenName = sixth as String
                val isEnterBackground = p1 as Boolean
                if (isEnterBackground) {
                    @Suppress("UNCHECKED_CAST")
                    tracker.stopTiming(onArticleExposed.value as Function1<String, Unit>)
                    DebugLogger.log("应用进入后台, 当前页面：${statsTracker.getCachedScreenName(false)}")
                } else {
                    // Timing restarts before the screen view is sent, so the new timing period
                    // covers the view that is about to be logged.
                    tracker.startTiming(PageTimingStartAction(tracker, 3))
                    // Two cases show how the flags are chosen. With a non-null article whose
                    // documentId is empty, isArticlePage is true but the type is NormalScreenView.
                    // With no article at all, isArticlePage is false and the type is also
                    // NormalScreenView.
                    tracker.trackScreenView(
                        isArticlePage = articleInfo != null,
                        screenViewType = if (articleInfo?.documentId?.isNotEmpty() == true)
                            ScreenViewForObject.ArticleScreenView
                        else
                            ScreenViewForObject.NormalScreenView,
                        articleInfo = ArticleDetailScreenAction(articleInfo, screenName, onArticleExposed),
                    )
                    // Runs only on the foreground path, after the screen view has been tracked.
                    onObjectViewed()
                    DebugLogger.log("应用进入前台，当前页面：${statsTracker.getCachedScreenName(false)}")
                }
                Unit
            }

            // p1 is the current article, which may be null. When the article is null or its
            // documentId is missing or empty, the branch falls through and calls onArticleClick
            // with the captured url and false.
            3 -> {
                var url = first as String?
                val scene = second as WebChromeCallback
                val sceneId = third as String
                val handler = fourth as TacticalHandler
                val context = fifth as Context
                val onArticleClick = sixth as androidx.compose.foundation.text.input.internal.selection.c_2
                val currentArticleInfo = p1 as ArticleDetailInfo?
                var isInteractive = false

                // This cast only checks the runtime type of scene. The result is not used after
                // it.
                if (currentArticleInfo != null) {
                    scene as NativeCallHandler
                    val articleId = currentArticleInfo.documentId

                    // An article with an id always replaces url with its externalUrl, even when
                    // that URL is null or empty.
                    if (articleId != null && articleId.isNotEmpty()) {
                        val externalUrl = currentArticleInfo.externalUrl
                        val isValidWebUrl = externalUrl != null &&
                                externalUrl.isNotEmpty() &&
                                AudioPlayerUtils.matchesRegex("^https?://.*", externalUrl) &&
                                currentArticleInfo.articleKind == "interactive"

                        val (isInteractiveWebUrl, targetUrl) = isValidWebUrl to externalUrl
                        url = targetUrl

                        // For a non-interactive article, a non-empty externalUrl opens as a plain
                        // link with the flag false. With no externalUrl, the article opens through
                        // the article detail route instead.
                        if (!isInteractiveWebUrl) {
                            if (targetUrl != null && targetUrl.isNotEmpty()) {
                                onArticleClick(targetUrl, false)
                            } else {
                                // The arguments are double-encoded. analyticsParams is a JSON
                                // string holding sceneId, nested inside the outer JSON that also
                                // carries articleId and headline. The whole outer JSON becomes the
                                // single value under the route's argument name.
                                val params = mutableMapOf(
                                    "articleId" to articleId,
                                    "headline" to getArticleTitle(currentArticleInfo),
                                )
                                val analyticsParams =
                                    toJson(mapOf("sceneId" to sceneId))
                                params += "analyticsParams" to analyticsParams
                                val route: AnalyticsRoute = ArticleDetailRoute
                                val argName = route.getArgName()
                                val arguments = toJson(params)
                                handler.handleArticleDetailLogic(
                                    context = context,
                                    route = route,
                                    arguments = mapOf(argName to arguments),
                                )
                            }
                            // This return leaves invoke immediately, so the final onArticleClick
                            // call below is skipped for this path.
                            return Unit
                        }
                        // Reached only when the externalUrl passed the interactive test. The final
                        // call then passes that URL with true.
                        isInteractive = true
                    }
                }

                onArticleClick(url, isInteractive)
                Unit
            }

            // p1 is the seek progress. Before seeking, this branch settles the play state, clears
            // the time-changing flag and shows the cover.
            4 -> {
                val videoPlayerState = first as VideoPlayerState
                @Suppress("UNCHECKED_CAST")
                val seekTo = second as Function3<Long, Int, Function1<Boolean, Unit>, Unit>
                @Suppress("UNCHECKED_CAST")
                val isVideoEnded = third as MutableState<VideoPlayState>
                @Suppress("UNCHECKED_CAST")
                val isVideoTimeChanging = fourth as MutableState<Boolean>
                @Suppress("UNCHECKED_CAST")
                val showCover = fifth as MutableState<Boolean>
                val videoPlayback = sixth as VideoPlayback
                val seekProgress = p1 as Int

                // This check must come before the state is reassigned below. Afterward the state
                // is no longer Ended, so the reset would never happen.
                if (isVideoEnded.value == VideoPlayState.Ended) {
                    videoPlayerState.currentPosition().longValue = 0L
                }

                // Worked example: if the state is Ended at 90000, the position becomes 0, the
                // state becomes Idle, and the seek starts from 0. If the state is Play, the player
                // pauses, the state becomes Paused, and the position is kept.
                if (isVideoEnded.value == VideoPlayState.Play) {
                    videoPlayerState.pause()
                    isVideoEnded.value = VideoPlayState.Paused
                } else {
                    isVideoEnded.value = VideoPlayState.Idle
                }

                isVideoTimeChanging.value = false

                showCover.value = true

                // The position passed here is read after the possible reset. A listener holding
                // the playback, player state and time-changing flag receives the seek outcome.
                seekTo(
                    videoPlayerState.currentPosition().longValue,
                    seekProgress,
                    VideoSeekListener(
                        videoPlayback = videoPlayback,
                        videoPlayerState = videoPlayerState,
                        isVideoTimeChanging = isVideoTimeChanging,
                        0,
                    ),
                )
                Unit
            }

            // p1 is the DisposableEffectScope. The branch returns whatever ScrollOffsetSaveEffect
            // produces for that scope.
            5 -> {
                val statsTracker = first as ScreenTracker
                val currentKeyword = second as MutableState<*>
                val scrollState = third as ScrollState
                val viewModel = fourth as ArticleFragmentPageViewModel
                val targetItemKeyState = fifth as MutableState<*>
                val isScrollingState = sixth as State<*>
                val scope = p1 as DisposableEffectScope
                // Resetting first means the keyword set next is not combined with earlier tracker
                // state.
                statsTracker.reset()
                // The keyword state must hold a non-null String here. Any other value fails the
                // cast.
                statsTracker.setKeyword(currentKeyword.value as String)
                ScrollOffsetSaveEffect(scope, scrollState, viewModel, targetItemKeyState, isScrollingState)
            }

            // p1 is the LazyListScope that receives the items. The list always gets one header
            // item first, followed by one item per reply.
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val replies = first as List<Any?>
                val feedbackInfo = second as FeedbackInfo
                @Suppress("UNCHECKED_CAST")
                val onSubmitReply = third as Function2<List<String>, List<Pair<String, String>>, Unit>
                @Suppress("UNCHECKED_CAST")
                val onReplyClick2 = fourth as Function1<Int, Unit>
                val selectReplyImagesWithPermissionCheck = fifth as State<*>
                @Suppress("UNCHECKED_CAST")
                val onReviewFile3 = sixth as Function2<String?, String?, Unit>
                val lazyListScope = p1 as LazyListScope
                @Suppress("UNCHECKED_CAST")
                lazyListScope.item(
                    key = null,
                    contentType = null,
                    content = composableLambdaInstance(
                        -132242462,
                        true,
                        FeedbackContentLambda(feedbackInfo, onSubmitReply, 0),
                    ) as (@Composable LazyItemScope.() -> Unit),
                )
                // If replies is empty, count is 0 and only the header item above is added. Keys
                // and content types are looked up from the same replies list by index.
                @Suppress("UNCHECKED_CAST")
                lazyListScope.items(
                    count = replies.size,
                    key = IndexedItemKeyAction(ComposableLambdas(21), replies),
                    contentType = ItemLookupNoOpAction(replies),
                    itemContent = composableLambdaInstance(
                        2039820996,
                        true,
                        FeedbackReplyItemContent(
                            replies,
                            onReplyClick2,
                            selectReplyImagesWithPermissionCheck,
                            replies,
                            onReviewFile3,
                            onSubmitReply,
                        ),
                    ) as (@Composable LazyItemScope.(Int) -> Unit),
                )
                Unit
            }

            // p1 is the default ArticleUiState. The Ref holders are passed in, so values written
            // into them are seen by any other code holding the same refs.
            7 -> {
                val articles = first as List<*>
                val targetId = second as String
                val viewModel = third as ArticleDetailViewModel
                val result = fourth as Ref.ObjectRef<*>
                val foundSloId = fifth as Ref.ObjectRef<*>
                val searchStarted = sixth as Ref.BooleanRef
                val def = p1 as ArticleUiState
                // This call's result becomes the result of invoke.
                ArticleDetailViewModel.selectArticleInList(articles, targetId, viewModel, result, foundSloId, searchStarted, def)
            }

            else -> {
                // Reached for any caseIndex other than 0 through 7. In this branch p1 is not used.
                val launcherViewModel = first as LauncherViewModel
                @Suppress("UNCHECKED_CAST")
                val backStack = second as NavBackStack<NavKey>
                val onRequestNativePermission = third as q
                val bookmarkMigration = fourth as BookmarkMigration
                val initialDeepLink = fifth as SearchNavigationAction
                val onRequestStoragePermission = sixth as GuideLauncherAction
                // This call's result becomes the result of invoke.
                LauncherViewModel.ensureInitialized(
                    launcherViewModel, backStack, onRequestNativePermission,
                    bookmarkMigration, initialDeepLink, onRequestStoragePermission,
                )
            }
        }
    }
}
