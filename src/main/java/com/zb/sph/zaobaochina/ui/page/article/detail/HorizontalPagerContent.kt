/*
 * Renders one page of the article-detail horizontal pager. A holder is built once with the shared
 * pager, view model, navigation and UI state, and is then invoked for each page. Each call skips
 * out-of-range indexes and derives a per-page owner object and a current-page flag. It also
 * records when the page last gained or lost current status, then hands everything to
 * ArticleDetailsPageContent with the owner provided as LocalViewModelStoreOwner. The same snapshot
 * maps and mutable states are passed to every page this holder draws, so a write from one page is
 * visible to the others.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import android.app.Activity

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey

import app.analytics3.StatisticsTracker

import com.zb.sph.zaobaochina.data.news.hybrid.HybridAnalyticsParamsInfo
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel

import kotlinx.coroutines.CoroutineScope

class HorizontalPagerContent(
    private val pageCountState: State<Int>,
    private val pageOffsetState: State<Int>,
    private val activity: Activity?,
    private val pagerState: PagerState,
    private val analyticsParams: HybridAnalyticsParamsInfo?,
    private val pageStateMap: SnapshotStateMap<Int, PageState>,
    private val articleViewModel: ArticleDetailViewModel,
    private val backStack: NavBackStack<NavKey>,
    private val coroutineScope: CoroutineScope,
    private val barVisibleState: State<Boolean>,
    private val expandedState: MutableState<Boolean>,
    private val loadingState: State<Boolean>,
    private val actionHandler: StatisticsTracker,
    private val scrollStateMap: SnapshotStateMap<Int, ScrollState>,
    private val selectedPageState: MutableIntState
) {
    @Composable
    operator fun invoke(
        scope: PagerScope, page: Int
    ) {
        // pageCountState is read during composition, so a change in the count re-runs this check.
        // With a count of 3, pages 0 to 2 render, while page 3 or -1 composes nothing.
        if (page < 0 || page >= pageCountState.value) {
            return
        }

        // Because remember has no key, this derived state is created once per composition slot and
        // keeps the page captured then. It recomputes when pageOffsetState, which it reads,
        // changes.
        val articlePosition = remember {
            derivedStateOf {
                ArticleDetailMultiAction(page, pageOffsetState, activity)
            }
        }

        // derivedStateOf notifies readers only when its result changes. That matters because the
        // result keys the timestamp below and is passed to the page content.
        val isCurrentPage = remember {
            derivedStateOf {
                CurrentPageCheck(pagerState, page)
            }
        }

        // Timestamp taken again whenever the page becomes or stops being the current one
        val currentInteractionState = remember(isCurrentPage.value) {
            System.currentTimeMillis()
        }
        // View models resolved through LocalViewModelStoreOwner inside the page content are scoped
        // to this per-page owner instead of the enclosing one.
        CompositionLocalProvider(LocalViewModelStoreOwner provides articlePosition.value) {
            // State holders are passed rather than their values, so the page content reads them
            // itself and recomposes on their changes.
            ArticleDetailsPageContent(
                pagerState, page,
                analyticsParams, pageStateMap,
                articleViewModel, backStack, currentInteractionState,
                coroutineScope, barVisibleState, articlePosition,
                expandedState, loadingState, isCurrentPage,
                actionHandler, pageCountState, scrollStateMap,
                selectedPageState
            )
        }
    }
}
