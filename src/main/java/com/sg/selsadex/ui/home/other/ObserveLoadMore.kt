/*
 * Suspends while watching the list's first visible index. Once that index has held still for 300
 * ms, it calls the fetch callback, but only if canLoadingMore returns true at that moment.
 */
package com.sg.selsadex.ui.home.other

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.debounce

internal suspend fun observeLoadMore(
    listState: LazyListState,
    canLoadingMore: () -> Boolean,
    executeFetchLoadMore: () -> Unit,
) {
    // 观察第一项的索引
    val flow = snapshotFlow { listState.firstVisibleItemIndex }
        .debounce(300)
    // 观察到变化后，进入加载更多的处理
    flow.collect { _ ->
        // 判断是否可以在加载更多
        if (!canLoadingMore()) {
            return@collect
        }
        // 执行加载更多
        executeFetchLoadMore()
    }
}
