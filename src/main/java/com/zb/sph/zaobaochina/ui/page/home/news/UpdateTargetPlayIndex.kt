/*
 * Logs the index of the video that may play, then stores it as targetPlayIndex in the list UI
 * state. A null index is stored as null.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.runtime.State
import logging.AppLogger
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListUiState
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListViewModel

/**
 * 更新目标播放索引
 */
suspend fun updateTargetPlayIndex(
        viewModel: NewsListViewModel,
        canPlayVideoIndex: State<Int?>
) {
    AppLogger.e("NewsListContentView", "targetPlayIndex = " + canPlayVideoIndex.value)
    with(viewModel) {
        updateUiState {
            (it as NewsListUiState).copy(targetPlayIndex = canPlayVideoIndex.value)
        }
    }
}
