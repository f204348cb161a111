/*
 * Marks the feedback history state initialized on first composition, and loads the first page only
 * when it was not already initialized.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackHistoryUiState
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackHistoryViewModel

@Composable
fun FeedbackHistoryInitEffect(
    viewModel: FeedbackHistoryViewModel,
) {
    LaunchedEffect(Unit) {
        // Captured before the update below; otherwise the check would always see true and never
        // load.
        val isInitialized = (viewModel.uiState.value as FeedbackHistoryUiState).isInitialized
        with(viewModel) { viewModel.updateUiState { (it as FeedbackHistoryUiState).copy(isInitialized = true) } }
        // 首次进入时加载反馈列表
        if (!isInitialized) {
            viewModel.loadFeedbackPage(false)
        }
    }
}
