/*
 * Feeds the pager's scroll-in-progress flag to the collector built by traversePageCache, once the
 * flag has stayed unchanged for 500 ms.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import com.zb.sph.zaobaochina.app.manager.PageViewModelCache
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlin.time.Duration.Companion.milliseconds

/**
 * 监听分页滚动状态，停顿 500 毫秒后交给页面缓存处理
 * @param pagerState 页面当前滚动状态，用于感知停顿
 * @param pagerViewModelManager 提供预加载能力的缓存管理器
 */
@OptIn(FlowPreview::class)
suspend fun observePageScroll(
    pagerState: PagerState,
    pagerViewModelManager: State<PageViewModelCache>
) {
    // Start/stop toggles closer together than 500 ms emit nothing; only the value that survives a
    // quiet period is collected.
    snapshotFlow { pagerState.isScrollInProgress }
        .debounce(500.milliseconds)
        .collect(traversePageCache(pagerViewModelManager))
}
