/*
 * Packs many small callbacks into one function class. Each instance holds two captured values and
 * a case number, and invoke casts those values and its argument to the types that case expects,
 * then runs that case's step. The cases consume events, push search routes, wire web view pager
 * callbacks, apply theme and video autoplay settings, share screenshots, reduce tab and feedback
 * state, relay ad loads, draw video frames and fill analytics events. Most cases return Unit; a
 * few return a new state, an effect object or a Boolean.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.appcompat.app.AppCompatDelegate
import app.analytics3.StatisticsEvent
import app.analytics3.StatisticsTracker
import android.content.Context
import android.graphics.Bitmap
import android.webkit.WebView
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.sg.selsadex.zb.audio_player.ui.dialog.CallbackForwarder
import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.app.manager.UiThemeModeController
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ContentPaymentType
import com.zb.sph.zaobaochina.core.receiver.Consumable
import com.zb.sph.zaobaochina.core.ui.widget.pager.PagerNestedScrollWebView
import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo
import com.zb.sph.zaobaochina.data.news.list.VideoInfo
import com.zb.sph.zaobaochina.data.news.video.VideoAutoPlayMgrType
import com.zb.sph.zaobaochina.data.web.WebContentType
import com.zb.sph.zaobaochina.ui.page.mine.bookmark.ClearFocusAction
import com.zb.sph.zaobaochina.ui.page.share.ShareArticleFragment
import com.zb.sph.zaobaochina.ui.page.share.ShareArticleHandler
import com.zb.sph.zaobaochina.ui.widget.container.UserIntentScrollDirection
import com.zb.sph.zaobaochina.ui.router.DisposableConditionEffect
import com.zb.sph.zaobaochina.ui.router.AppNavRemoveHandler
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.router.pushRoute
import com.zb.sph.zaobaochina.ui.viewmodel.guide.LauncherViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.home.UIState
import com.zb.sph.zaobaochina.ui.viewmodel.home.parentTargetOf
import com.zb.sph.zaobaochina.ui.viewmodel.home.rememberChildTabIndex
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackSubmitUiState
import com.zb.sph.zaobaochina.ui.widget.news_card.ads.CustomAdController
import com.zb.sph.zaobaochina.ui.widget.videoplayer.drawCenterCropBitmap
import com.zb.sph.zaobaochina.utils.io.file.FileUtils
import com.zb.sph.zaobaochina.utils.view.WebViewUtils
import com.zb.sph.zaobaochina.utils.view.showSnackBarResByContext
import java.io.File
import kotlin.jvm.internal.Ref
import logging.AppLogger

/**
 * Single-argument callback whose behaviour is selected by [caseIndex]; [firstArg] and [secondArg]
 * carry the values each case works on.
 */
class CaseDispatcher(
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val caseIndex: Int,
): (Any?) -> Any? {

    /**
     * Takes the function first but stores it in the secondArg slot, so the cases that read a
     * function from secondArg work with either constructor.
     */
    constructor(function: Function1<*, *>, firstArg: Any?, caseIndex: Int) : this(firstArg, function, caseIndex)

    /**
     * A value of the wrong type for the chosen case fails with a ClassCastException at its cast.
     * Any caseIndex without its own branch falls through to the analytics branch at the end.
     */
    override fun invoke(input: Any?): Any? {
        // Cases 10, 12, 14, 16 and 19 are gone: their bodies stand in their owners
        // (WebViewLifecycleUtils.applyWebSettings blocks, HomeMainViewModel.reduce,
        // AppUpgradeViewModel.onDownloadFinished, NewsCardEventHandler); 22, 24 and 25 were
        // library code (saveable serialization, the Android dispatcher, Mutex), which the
        // libraries hold.
        when (caseIndex) {
            0 -> {
                // A null consumable is allowed. The callback then receives a null id and nothing
                // is marked.
                val consumable = firstArg as Consumable?
                val function = secondArg as (Any?) -> Any?
                if (consumable != null) {
                    // The event is flagged as consumed before the callback runs, so the callback
                    // already sees it as handled.
                    consumable.isConsumed = true
                }
                function(consumable?.id)
                return Unit
            }
            1 -> {
                val function = secondArg as ((Any?) -> Any?)?
                val stack = firstArg as NavBackStack<NavKey>?
                val query = input as String
                // The optional listener gets the query before the search page is pushed. Either
                // step is skipped when its captured value is null.
                function?.invoke(query)
                if (stack != null) {
                    stack.pushRoute(AppNavRouter.NewsSearch(searchHintText = query))
                }
                return Unit
            }
            2 -> {
                val state = firstArg as State<*>
                val state2 = secondArg as State<*>
                val view = input as WebView
                // Only the pager-aware web view has these hooks. Any other WebView is left
                // unchanged.
                if (view is PagerNestedScrollWebView) {
                    view.onHorizontalPagerScroll = CallbackForwarder(16, state) as (Float) -> Unit
                    view.onHorizontalPagerScrollEnd = CallbackForwarder(17, state2) as (UserIntentScrollDirection) -> Unit
                }
                return Unit
            }
            3 -> {
                val function = secondArg as (Any?) -> Any?
                function(ClearFocusAction(firstArg as FocusManager, 1))
                return Unit
            }
            4 -> {
                val themeController = firstArg as UiThemeModeController
                val mutableInt = secondArg as MutableIntState
                val intValue = input as Int
                // Maps the stored setting to an AppCompat night mode: 1 gives light, 2 gives dark,
                // and any other value, such as 0, follows the system.
                val uiMode = if (intValue == 1) {
                    AppCompatDelegate.MODE_NIGHT_NO
                } else {
                    if (intValue != 2) AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM else AppCompatDelegate.MODE_NIGHT_YES
                }
                themeController.setUiMode(uiMode)
                // The chosen raw value is kept in the state so the UI shows the same option that
                // was applied.
                mutableInt.intValue = intValue
                return Unit
            }
            5 -> {
                val config = firstArg as AppGlobalConfig
                val mutableInt = secondArg as MutableIntState
                val intValue = input as Int
                mutableInt.intValue = intValue
                // The same integer drives both the UI state and the persisted autoplay type, which
                // keeps the two in step.
                config.videoAutoPlayMgrType = VideoAutoPlayMgrType.fromValue(intValue)
                return Unit
            }
            6 -> {
                val manager = firstArg as FocusManager
                val function = secondArg as () -> Unit
                // Focus is cleared before the follow-up action runs.
                manager.clearFocus()
                function()
                return Unit
            }
            7 -> {
                val handler = firstArg as ShareArticleHandler
                val context = secondArg as Context
                val path = input as String?
                var error: Throwable? = null
                try {
                    // The media store is notified only for a real path. A null or empty path skips
                    // that step but is still sent on as message 2.
                    if (!path.isNullOrEmpty()) {
                        FileUtils.notifyMediaStore(context, File(path))
                    }
                    handler.obtainMessage(2, path).sendToTarget()
                } catch (e: Throwable) {
                    // Any failure from the media scan or from sending the message is held and
                    // reported once below, so the handler never sees a partial result.
                    error = e
                }
                if (error != null) {
                    AppLogger.error(ShareArticleFragment.TAG, "截图失败：${error.message}")
                    showSnackBarResByContext(context, R.string.share_content_error)
                }
                return Unit
            }
            8 -> {
                val removeHandler = firstArg as AppNavRemoveHandler
                val function = secondArg as (Any?) -> Unit
                // Returns the effect object itself rather than Unit, so the caller owns it.
                return DisposableConditionEffect(removeHandler, function)
            }
            9 -> {
                val onUrl = firstArg as (WebContentType.Url, Any?) -> Unit
                val link = secondArg as String
                val url = input as WebContentType.Url
                // The landscape flag comes from the captured link, not from the URL being opened.
                onUrl(url, WebViewUtils.hasLandscapeOrientationQuery(link))
                return Unit
            }
            11 -> {
                (firstArg as LauncherViewModel).routeByFirstRun(secondArg as () -> Unit, input as () -> Unit)
                return Unit
            }
            13 -> {
                val list = firstArg as List<NewsColumnInfo>
                val targetTabIndex = secondArg as Int?
                val uiState = input as UIState
                val size = list.size
                // With no columns, the state is only marked initialized and given the empty list.
                // Tab indexes stay as they were.
                if (size == 0) {
                    return uiState.copy(isInitialized = true, newsColumnInfos = list)
                }
                // The requested tab wins over the current one, falling back to 0, then is clamped
                // to a valid index. For example, with 3 columns, no request and current index 5,
                // this gives 2.
                val tabIndex = (targetTabIndex ?: uiState.currentTabIndex ?: 0).coerceIn(0, size - 1)
                val tabChanged = uiState.currentTabIndex != tabIndex
                val parentTarget = parentTargetOf(tabIndex, list)
                var childTabIndex: Int? = null
                if (parentTarget.childrenSize > 0) {
                    // When the tab changes, the child index remembered for the new parent is
                    // restored. Otherwise the current child index is kept. Both are clamped to the
                    // parent's child count.
                    if (tabChanged) {
                        val num = uiState.childTabIndexByParentKey[parentTarget.parentKey]?.coerceIn(0, parentTarget.childrenSize - 1)
                        if (num != null) {
                            childTabIndex = num
                        }
                    } else {
                        val num = uiState.childTabIndex?.coerceIn(0, parentTarget.childrenSize - 1)
                        if (num != null) {
                            childTabIndex = num
                        }
                    }
                }
                // Records the chosen child index under the parent key, so switching back to this
                // parent later can restore it.
                val childTabIndexByParentKey = rememberChildTabIndex(uiState.childTabIndexByParentKey, parentTarget.parentKey, parentTarget.childrenSize, childTabIndex)
                return UIState(true, tabIndex, childTabIndex, childTabIndexByParentKey, list)
            }
            15 -> {
                val list = firstArg as List<String>?
                val content = secondArg as String?
                val uiState = input as FeedbackSubmitUiState
                // An already initialized form is returned as an unchanged copy, so the first
                // values are applied only once.
                if (uiState.isInitialized) {
                    return uiState.copy()
                }
                // The given images are appended after any already in the state, in their order.
                val mutableList = ArrayList(uiState.feedbackImageList)
                if (list != null) {
                    val iterator = list.iterator()
                    while (iterator.hasNext()) {
                        val next = iterator.next()
                        mutableList.add(next)
                    }
                }
                return uiState.copy(questionDescription = content, feedbackImageList = mutableList)
            }
            17 -> {
                // The first captured value is itself a dispatcher, and it is passed on to the ad
                // controller.
                return CustomAdController.handleAdLoaded(firstArg as CaseDispatcher, secondArg as CustomAdController, input as CustomAdsDisplayInfo?)
            }
            18 -> {
                val ref = firstArg as Ref.BooleanRef
                val function = secondArg as ((Any?) -> Any?)?
                val customAdsDisplayInfo = input as CustomAdsDisplayInfo?
                if (customAdsDisplayInfo != null) {
                    // The flag is set only when an ad arrived. The listener is still called with
                    // null.
                    ref.element = true
                }
                function?.invoke(customAdsDisplayInfo)
                return Unit
            }
            20 -> {
                val state2 = firstArg as MutableState<Bitmap?>
                val state3 = secondArg as MutableLongState
                val scope = input as ContentDrawScope
                val bitmap = state2.value
                // The center-cropped bitmap replaces the content only when the bitmap is usable
                // and the long state is at least 5000. Otherwise the normal content is drawn.
                if (bitmap != null && !bitmap.isRecycled && state3.longValue >= 5000L) {
                    scope.drawCenterCropBitmap(bitmap)
                } else {
                    scope.drawContent()
                }
                return Unit
            }
            21 -> {
                val info = firstArg as VideoInfo?
                val info2 = secondArg as ArticleDataInfo?
                val event = input as StatisticsEvent
                event.setVideoTitle(info?.name)
                // The article id is set only when a URL exists. The title is set even when it is
                // null.
                info2?.url?.let { event.setCueArticleId(it) }
                event.setContentPayment(ContentPaymentType.FREE)
                return Unit
            }
            23 -> {
                val ref = firstArg as Ref.BooleanRef
                // Returns false only for the first input equal to secondArg and true for all
                // others. For example, with secondArg "a", the inputs "b", "a", "a" give true,
                // false, true.
                if (!ref.element && input == secondArg) {
                    ref.element = true
                    return false
                }
                return true
            }
            else -> {
                val page = firstArg as StatisticsTracker
                val function = secondArg as (Any?) -> Any?
                val event = input as StatisticsEvent
                // The page's chapter is copied into the event before the caller's function adds
                // more fields.
                event.setChapter1(page.chapter1)
                function(event)
                return Unit
            }
        }
    }
}
