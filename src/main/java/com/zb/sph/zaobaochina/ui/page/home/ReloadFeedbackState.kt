package com.zb.sph.zaobaochina.ui.page.home

import androidx.compose.runtime.State
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeMineViewModel

private suspend fun reloadFeedbackState(
    viewModel: HomeMineViewModel,
    hasNewFeedbackMsg: State<Boolean>,
) {
    // Copies the current flag into UI state and leaves the other fields unchanged.
    viewModel.updateUiState {
        it.copy(hasNewFeedbackMsg = hasNewFeedbackMsg.value)
    }
}
