/*
 * Renders a lazy list of feedback history, building one item per feedback entry and invoking it
 * with the item scope and its index. FeedbackFaqLambda is a click callback taking an index and a
 * value whose type number decides how its two untyped arguments are read. Type 1 treats them as a
 * history view model and a back stack and asks the view model to open the detail page for the
 * clicked entry. Any other type treats them as an optional back stack and a submit state and
 * pushes an image preview of the submitted images.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.data.feedback.FeedbackInfo
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.router.pushRoute
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackHistoryUiState
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackHistoryViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackSubmitUiState

private class FeedbackHistoryContentLambda(
    private val uiState: FeedbackHistoryUiState,
    private val onOpenFeedbackDetailEvent: (Int, FeedbackInfo) -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val listState = rememberLazyListState()
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
        ) {
            // Only the index is used here; each item reads its data from the full list and UI
            // state passed in.
            itemsIndexed(uiState.feedbackList) { index, _ ->
                FeedbackListItemContent(uiState.feedbackList, uiState, onOpenFeedbackDetailEvent).invoke(this, index)
            }
        }
    }
}

/**
 * Callers must pass arguments matching the type: a mismatch fails with a ClassCastException when
 * the lambda runs.
 */
internal class FeedbackFaqLambda(
    private val viewModel: Any?,
    private val uiState: Any?,
    private val type: Int,
) : (Int, Any?) -> Unit {

    override fun invoke(
        index: Int,
        value: Any?
    ) {
        when (type) {
            1 -> {
                val faqViewModel = viewModel as FeedbackHistoryViewModel
                val feedbackImageBackStack = uiState as NavBackStack<*>
                // For type 1 the value must be the clicked FeedbackInfo.
                val feedbackInfo = value as FeedbackInfo
                faqViewModel.startFeedbackDetailInfoPageForResult(
                    feedbackImageBackStack, index, feedbackInfo
                )
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val feedbackImageBackStack = viewModel as NavBackStack<NavKey>?
                @Suppress("UNCHECKED_CAST")
                val state = uiState as State<FeedbackSubmitUiState>
                // Without a back stack the click does nothing.
                if (feedbackImageBackStack != null) {
                    // The image list is read from the state at click time, so the preview sees the
                    // latest list and starts at the tapped index.
                    feedbackImageBackStack.pushRoute(
                        AppNavRouter.ImagePreview(
                            imagePaths = state.value.feedbackImageList,
                            initPosition = index,
                            hasTitleBar = false,
                        )
                    )
                }
            }
        }
    }
}
