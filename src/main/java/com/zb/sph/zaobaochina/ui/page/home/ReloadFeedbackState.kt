/*
 * Copies the view model's UI state with the feedback reply alert flag set to the current value of
 * hasNewFeedbackMsg; the cast throws if the state is another type.
 */
package com.zb.sph.zaobaochina.ui.page.home

import androidx.compose.runtime.State
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeMineViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeMineUiState

private suspend fun reloadFeedbackState(
    viewModel: HomeMineViewModel,
    hasNewFeedbackMsg: State<Boolean>,
) {
    with(viewModel) {
        updateUiState {
            (it as HomeMineUiState).copy(feedbackNewReplyAlertSymbolVisible = hasNewFeedbackMsg.value)
        }
    }
}
