/*
 * Requests the next page once the first page fits on screen without any forward scrolling. This
 * runs only while the full-screen check is unset, more data exists and cards are loaded. After a
 * 300 ms wait, it sets the view model's full-screen check flag and starts the load with that flag
 * set. This is needed because the user cannot scroll such a list to reach the end.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import logging.AppLogger
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListUiState
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListViewModel
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent
import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * 检查列表是否共屏（不可滚动且全部可见），若满足首页条件则延迟 300ms 后通知上层加载更多
 */
suspend fun checkListFullscreenAfterDelay(
        /**
         * NewsListViewModel
         */
        viewModel: NewsListViewModel,
        /**
         * 列表状态（检测 canScrollForward / totalItemsCount / visibleItemsInfo）
         */
        listState: LazyListState,
        /**
         * itemHeader 是否存在（决定 totalItems = newsCardList.size + 1）
         */
        itemHeaderBuilder: (@Composable ((NewsCardEvent) -> Unit) -> Unit)?,
        /**
         * 执行加载更多请求
         */
        executeFetchLoadMore: (isCheckListItemFullscreen: Boolean) -> Unit,
        /**
         * 外部已知的 isCheckListItemFullscreen 状态（防重复触发）
         */
        isCheckListItemFullscreen: MutableState<Boolean>,
        /**
         * 当前首页 UI 状态
         */
        uiState: State<NewsListUiState>
) {
    // The expected item count adds one row when a header builder is given. For example, 8 cards
    // with a header must match a totalItemsCount of 9. If they differ, the layout does not yet
    // reflect the cards and nothing happens.
    if (
        !isCheckListItemFullscreen.value &&
        viewModel.getPage() == 1 &&
        !uiState.value.onlyOnePageData &&
        uiState.value.hasMoreData &&
        uiState.value.newsCardList.isNotEmpty() &&
        listState.layoutInfo.visibleItemsInfo.isNotEmpty() &&
        (uiState.value.newsCardList.size + (itemHeaderBuilder?.let { 1 } ?: 0)) == listState.layoutInfo.totalItemsCount &&
        !listState.canScrollForward
    ) {
        // 延迟 300ms 后触发加载更多
        delay(300L.toDuration(DurationUnit.MILLISECONDS))
        viewModel.getCheckListItemFullscreen().value = true
        // The true argument marks this load as coming from the full-screen check rather than from
        // a scroll.
        executeFetchLoadMore(true)
        AppLogger.e("NewsListContentView", "onCheckListItemFullscreen = true")
    }
}
