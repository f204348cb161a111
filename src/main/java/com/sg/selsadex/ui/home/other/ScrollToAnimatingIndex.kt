/*
 * Animates the list to the view model's current scroll target index and does nothing when that
 * index is -1.
 */
package com.sg.selsadex.ui.home.other

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun HomeListFragment.scrollToAnimatingIndex(listState: LazyListState) {
    // 获取动画索引
    val animatingIndex = viewModel.uiState.value.scrollTarget.index
    // 动画索引非有效值时，不做滚动
    if (animatingIndex == -1) {
        return
    }
    // 有效值时，滚动到指定索引
    listState.animateScrollToItem(animatingIndex)
}
