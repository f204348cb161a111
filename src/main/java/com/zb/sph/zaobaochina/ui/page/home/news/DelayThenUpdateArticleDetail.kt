/*
 * Waits one frame, then clears isFeedbackUpdating in the list UI state, so the flag stays set
 * through the current frame.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import com.zb.sph.zaobaochina.core.vm.updateUiState
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListViewModel
import kotlinx.coroutines.android.awaitFrame

/**
 * 等待下一帧后更新列表 UI 状态
 */
suspend fun delayThenUpdateArticleDetail(
        viewModel: NewsListViewModel
) {

    // 等待下一帧
    awaitFrame()

    viewModel.updateUiState { copy(isFeedbackUpdating = false) }
}
