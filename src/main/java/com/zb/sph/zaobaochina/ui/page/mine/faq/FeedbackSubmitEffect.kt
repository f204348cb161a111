/*
 * Seeds the submit state with the passed feedback type and image paths once, on first composition.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqFeedbackViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackSubmitUiState

@Composable
fun FeedbackSubmitEffect(
    viewModel: FaqFeedbackViewModel,
    feedbackType: String?,
    feedbackImgPaths: MutableList<String>?,
) {
    LaunchedEffect(Unit) {
        with(viewModel) {
            // A null path list becomes an empty list, so the state never holds null images.
            viewModel.updateUiState {
                (it as FeedbackSubmitUiState).copy(feedbackType = feedbackType, feedbackImageList = feedbackImgPaths.orEmpty())
            }
        }
    }
}
