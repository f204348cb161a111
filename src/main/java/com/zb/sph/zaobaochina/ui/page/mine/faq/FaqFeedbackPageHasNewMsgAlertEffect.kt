/*
 * Copies the new-message flag into the FAQ page state as showRedAlert, once on first composition.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqUiState
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackPageViewModel

@Composable
fun FaqFeedbackPageHasNewMsgAlertEffect(
    viewModel: FeedbackPageViewModel,
    hasNewMsgAlert: State<Boolean>,
) {
    LaunchedEffect(Unit) {
        // Read only at launch, because the Unit key means later flag changes are not copied.
        val hasNewMsg = hasNewMsgAlert.value
        with(viewModel) { viewModel.updateUiState { (it as FaqUiState).copy(showRedAlert = hasNewMsg) } }
    }
}
