/*
 * Pager and zoom helpers for the image preview screen.
 */
package com.sg.selsadex.ui.common.activity

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import com.sg.selsadex.zb.common.compose.zoomable.ZoomState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun collectPageChanges(
    pagerState: PagerState,
    onPageChanged: (Int) -> Unit,
) {
    // Suspends until the caller's scope ends, reporting each new current page once, since repeated
    // snapshot values are dropped.
    snapshotFlow { pagerState.currentPage }
        .distinctUntilChanged()
        .collectLatest { currentPage ->
            onPageChanged(currentPage)
        }
}

internal suspend fun resetZoom(
    zoomState: ZoomState,
) {
    zoomState.reset()
}
