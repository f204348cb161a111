/*
 * Watches uiState.isScrollToTop through a snapshot flow passed into p_2.b and scrolls to the top
 * on true. collectLatest cancels an unfinished scroll when a newer value arrives.
 */
package com.sg.selsadex.ui.home.other

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import com.sg.selsadex.vm.home.main.HomeMainUiState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.p_2

internal suspend fun observeUiStateScroll(uiState: HomeMainUiState, listState: LazyListState) {
    // 观察指定入参的变化
    val flow = p_2.b(snapshotFlow { uiState.isScrollToTop })
    // 根据入参变化进行后续处理
    flow.collectLatest { flag ->
        scrollToTopOnFlag(flag, listState)
    }
}
