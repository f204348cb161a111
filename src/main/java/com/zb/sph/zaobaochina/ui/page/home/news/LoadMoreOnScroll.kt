package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.debounce
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * 监听滚动状态，按条件触发加载更多
 */
suspend fun loadMoreOnScroll(
        /**
         * 当前列表状态
         */
        listState: LazyListState,
        /**
         * 可“加载更多”条件
         */
        canLoadingMore: () -> Boolean,
        /**
         * 执行加载更多请求
         */
        executeFetchLoadMore: (isCheckListItemFullscreen: Boolean) -> Unit
) {
    // Emits the list's layout info, which the collector reads the last visible index and the
    // item count from. Only a layout that stays unchanged for 160 ms reaches the collector.
    snapshotFlow { listState.layoutInfo }
        .debounce(160L.toDuration(DurationUnit.MILLISECONDS))
        .collect(LoadMoreScrollCollector(canLoadingMore, executeFetchLoadMore))
}
