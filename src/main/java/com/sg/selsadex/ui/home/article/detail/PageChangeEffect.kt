package com.sg.selsadex.ui.home.article.detail

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

// Reports the pager's current page each time it changes.
suspend fun PagerState.pageChangeEffect(onPageChanged : (Int) -> Unit) =
    snapshotFlow { currentPage }
        .distinctUntilChanged()
        .collectLatest { currentPage ->
            onPageChanged(currentPage)
        }
