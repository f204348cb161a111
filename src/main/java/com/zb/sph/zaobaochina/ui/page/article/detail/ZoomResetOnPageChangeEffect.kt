/*
 * Watches the pager's current page and, on each change, resets the zoom and then reports the new
 * page.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow

import com.sg.selsadex.zb.common.compose.zoomable.ZoomState

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

class ZoomResetOnPageChangeEffect(
    private val zoomState: ZoomState,
    private val pagerState: PagerState,
    private val onPageChanged: (Int) -> Unit
) {
    suspend operator fun invoke() {
        val collector = PagerPageChangeCollector(onPageChanged)
        // The snapshot flow emits the current page first, so the zoom also resets on start.
        // Repeated values are skipped. Collecting never finishes by itself, so this call suspends
        // until its coroutine is cancelled.
        snapshotFlow { pagerState.currentPage }
            .distinctUntilChanged()
            .collectLatest { page ->
                zoomState.reset()
                collector.invoke(page)
            }
    }
}
