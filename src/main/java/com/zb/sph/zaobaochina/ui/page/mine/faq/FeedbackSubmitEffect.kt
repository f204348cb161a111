package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.zb.sph.zaobaochina.core.vm.updateUiState
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqFeedbackViewModel

@Composable
fun FeedbackSubmitEffect(
    viewModel: FaqFeedbackViewModel,
    feedbackType: String?,
    feedbackImgPaths: MutableList<String>?,
) {
    // Runs once on first composition. Later feedbackType or feedbackImgPaths values are not copied
    // into the UI state.
    LaunchedEffect(Unit) {
        viewModel.updateUiState { it.copy(feedbackType = feedbackType, imgPathList = feedbackImgPaths) }
    }
}
