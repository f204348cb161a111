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
    // Emits the last visible index, or null when nothing is laid out. Only an index that stays
    // unchanged for 160 ms reaches the collector.
    snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
        .debounce(160L.toDuration(DurationUnit.MILLISECONDS))
        .collect(LoadMoreScrollCollector(canLoadingMore, executeFetchLoadMore))
}
