/*
 * Bundles several news-list callbacks into one function object whose behaviour is chosen by mode:
 * finishing a page load, auto refresh on resume, tab clicks, ending a refresh, starting a refresh,
 * and attaching pager scroll callbacks to a web view. Each constructor places its arguments in
 * three untyped slots, and invoke casts them back, together with its single argument, to the types
 * that mode expects. Mode 1 and the fallback branch return result objects built from their inputs;
 * the other modes return Unit.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import android.content.Context
import android.webkit.WebView
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.sg.selsadex.zb.audio_player.ui.dialog.CallbackForwarder
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.core.receiver.NewsListRefreshCommandReceiver
import com.zb.sph.zaobaochina.core.receiver.sendNewsListRefreshCommand
import com.zb.sph.zaobaochina.core.ui.widget.pager.PagerNestedScrollWebView
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.data.news.PageLoadFinishedInfo
import com.zb.sph.zaobaochina.ui.page.article.detail.RefreshFinishedCallback
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListViewModel
import com.zb.sph.zaobaochina.utils.view.stopRefreshAndLoading
import logging.AppLogger as DebugLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.AppLogger
import tasks.launchTask
import tasks.launchViewModelTask

class NewsListEffectHandler : (Any?) -> Any? {

    // Selects which callback this instance serves; set by the constructor.
    private val mode: Int
    /**
     * Typed as Any and cast back in invoke, so a slot layout that does not match the mode fails
     * with ClassCastException only when the handler is invoked.
     */
    private val subject: Any
    private val state: Any
    private val extra: Any

    constructor(pagerState: PagerState, context: Context, coroutineScope: CoroutineScope) {
        mode = 2
        state = pagerState
        extra = context
        subject = coroutineScope
    }

    /**
     * Fits modes 3 and 4, which read the template from subject and the refresh state from state;
     * extra is the view model for mode 3 or the refresh function for mode 4.
     */
    constructor(templateType: PageTemplateType, extra: Any, refreshState: UltraSwipeRefreshState, mode: Int) {
        this.mode = mode
        subject = templateType
        this.extra = extra
        state = refreshState
    }

    constructor(subject: Any, mode: Int, state: Any, extra: Any) {
        this.mode = mode
        this.subject = subject
        this.state = state
        this.extra = extra
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (mode) {
            0 -> {
                val coroutineScope = subject as CoroutineScope
                val refreshState = state as UltraSwipeRefreshState
                val listState = extra as LazyListState
                val pageLoadFinishedInfo = arg as PageLoadFinishedInfo
                // Only a successful load-more that brought data moves the list one item forward;
                // for example, first visible index 7 animates to 8.
                if (pageLoadFinishedInfo.isSuccess && pageLoadFinishedInfo.isLoadMore && pageLoadFinishedInfo.hasDataOfPage) {
                    coroutineScope.launchTask {
                        listState.animateScrollToItem(listState.firstVisibleItemIndex + 1)
                    }
                }
                // Runs on every outcome, failures included, so the indicator stops either way.
                refreshState.stopRefreshAndLoading()
                return Unit
            }
            1 -> {
                val viewModel = subject as NewsListViewModel
                val config = state as AppGlobalConfig
                val onAutoRefresh = extra as State<() -> Unit>
                val scope = arg as LifecycleResumePauseEffectScope
                // The refresh runs only when the last resume time is below the configured auto
                // refresh time and auto refresh is not disabled; otherwise the skip is logged.
                if (viewModel.lastResumeTime() < config.autoRefreshTime() && !viewModel.isAutoRefreshDisabled()) {
                    viewModel.launchViewModelTask {
                        onAutoRefresh.value()
                    }
                } else {
                    AppLogger.e("NewsListContentView", "onCallAutoRefreshData = false")
                }
                // The flag is cleared after the check, so a disable suppresses only this one
                // resume, and the new resume time is what the next check reads.
                viewModel.setAutoRefreshDisabled(false)
                viewModel.setResumeTime(System.currentTimeMillis())
                // The resume-pause effect scope expects its block to return a pause result, which
                // here carries the scope, view model and config.
                return NewsListAutoRefreshPauseResult(scope, viewModel, config)
            }
            2 -> {
                val pagerState = state as PagerState
                val context = extra as Context
                val coroutineScope = subject as CoroutineScope
                val targetIndex = arg as Int
                val pageCount = pagerState.pageCount
                // Indices outside the pager are ignored; for example, index 5 with five pages does
                // nothing.
                if (targetIndex >= 0 && targetIndex < pageCount) {
                    // Tapping the tab that is already shown refreshes its list.
                    if (pagerState.currentPage == targetIndex && pagerState.currentPageOffsetFraction == 0f) {
                        NewsListRefreshCommandReceiver.sendNewsListRefreshCommand(context)
                    } else {
                        // A nonzero offset means the pager sits between pages, so even the current
                        // index animates back into place instead of refreshing.
                        coroutineScope.launch {
                            pagerState.animateScrollToPage(targetIndex)
                        }
                        DebugLogger.log("onTabClick targetIndex $targetIndex")
                    }
                }
                return Unit
            }
            3 -> {
                val templateType = subject as PageTemplateType
                val viewModel = extra as NewsListViewModel
                val refreshState = state as UltraSwipeRefreshState
                // Only home and listing templates record a loaded time, but every template stops
                // the indicator.
                if (templateType is PageTemplateType.Home || templateType is PageTemplateType.Listing) {
                    viewModel.loadRecord().setLoadedTime(System.currentTimeMillis())
                }
                refreshState.stopRefreshAndLoading()
                return Unit
            }
            4 -> {
                val templateType = subject as PageTemplateType
                val refresh = extra as Function3<Boolean, Boolean, Any, Any?>
                val refreshState = state as UltraSwipeRefreshState
                // A true argument always refreshes; false refreshes only for a column whose isHome
                // is 1, and it returns early when columnInfo or isHome is null.
                if (!(arg as Boolean)) {
                    val columnInfo = templateType.columnInfo ?: return Unit
                    val home = columnInfo.isHome
                    if (home == null || home != 1) {
                        return Unit
                    }
                }
                refresh(false, false, RefreshFinishedCallback(refreshState, 1))
                return Unit
            }
            else -> {
                // Every mode outside 0 to 4, negative ones included, ends up in this branch.
                val webView = subject as WebView
                val onPagerScroll = state as State<*>
                val onPagerScrollEnd = extra as State<*>
                // Only a PagerNestedScrollWebView receives the scroll callbacks; any other WebView
                // is still wrapped in the dispose result.
                val view = webView as? PagerNestedScrollWebView
                if (view != null) {
                    view.onHorizontalPagerScroll = CallbackForwarder(14, onPagerScroll)
                    view.onHorizontalPagerScrollEnd = CallbackForwarder(15, onPagerScrollEnd)
                }
                return PagerScrollWebViewDisposeResult(webView)
            }
        }
    }
}
