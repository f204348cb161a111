/*
 * Renders the feedback conversation detail page from the view model's UI state. On entry it starts
 * loading the detail for the given feedbackInfo and draws nothing until the state reports
 * isInitialized. After that it builds the list state, side effects, album picker and the callback
 * objects that pageContentView needs for menu, image preview, image picking, sending questions,
 * retry and anchor scrolling. scrollToAnchorState is shared by the StateSetterAction handed to the
 * page and the scroll effect, so setting it reruns the scroll.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import android.app.Activity
import androidx.compose.foundation.contextmenu.feedbackMenuAction
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.core.ui.dialog.album.AlbumPickerDialog
import com.zb.sph.zaobaochina.core.ui.dialog.album.rememberAlbumPickerDialogState
import com.zb.sph.zaobaochina.core.ui.widget.zb.DispatchingLambda
import com.zb.sph.zaobaochina.data.feedback.FeedbackInfo
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackDetailViewModel

internal class FeedbackDetailContent(
    private val viewModel: FeedbackDetailViewModel,
    private val feedbackInfo: FeedbackInfo,
    private val backStack: NavBackStack<NavKey>,
    private val activity: Activity,
) {

    // ── 对话内容列表 ──────────────────────────────────────────────────────────
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        val context = LocalContext.current
        val uiStateFeedback by viewModel.uiState.collectAsStateWithLifecycle()
        val questionTextFieldState = rememberTextFieldState()
        val scope = rememberCoroutineScope()
        val scrollToAnchorState = remember { mutableStateOf<Int?>(null) }

        // Keyed on feedbackInfo, so the load runs once per feedback and runs again only if a
        // different one is passed.
        LaunchedEffect(feedbackInfo) {
            loadFeedbackDetail(viewModel, feedbackInfo)
        }

        // Until initialization nothing is drawn, so the list state and the effects below are
        // created only once data exists.
        if (!uiStateFeedback.isInitialized) {
            return
        } else {
            val listTotalCount = uiStateFeedback.feedbackList.size
            // Opens at the last item with the largest offset so the list starts at the bottom. For
            // example, 8 messages give index 7, and an empty list gives -1, which is replaced by
            // 0.
            val lazyListState = rememberLazyListState(
                initialFirstVisibleItemIndex = (listTotalCount - 1).takeIf { it >= 0 } ?: 0,
                initialFirstVisibleItemScrollOffset = Int.MAX_VALUE
            )
            // Reruns whenever the anchor value changes, and also when the view model or list state
            // changes.
            LaunchedEffect(viewModel, lazyListState, scrollToAnchorState.value) {
                scrollToFirstUnread(viewModel, lazyListState)
            }

            // Keyed on context, view model and scope, so the effect is disposed and recreated when
            // any of them changes.
            DisposableEffect(context, viewModel, scope, DispatchingLambda(scope, 3, context, viewModel))

            val albumDialogState = rememberAlbumPickerDialogState()
            AlbumPickerDialog(
                null,
                state = albumDialogState,
                onResult = FeedbackHistoryList(
                    scope,
                    viewModel,
                    0
                )
            )
            val modifier = Modifier.padding(paddingValues)
            // Shadows the constructor's feedbackInfo, so from here on the page shows the copy held
            // in UI state.
            val feedbackInfo = uiStateFeedback.feedbackInfo
            val feedbackList = uiStateFeedback.feedbackList
            val menuAction = feedbackMenuAction(backStack, 6, context, activity)
            // Mode 3 makes image taps open the preview dialog at the tapped index.
            val faqAction = FaqPageActions(backStack, 3)
            val faqMultiAction = FaqMultiAction(albumDialogState, 1)
            val questionCallback = FeedbackHistoryList(
                viewModel,
                questionTextFieldState
            )
            val stateSetter = StateSetterAction(scrollToAnchorState, 3)
            pageContentView(
                modifier = modifier,
                lazyListState = lazyListState,
                questionTextFieldState = questionTextFieldState,
                feedbackInfo,
                feedbackList,
                menuAction,
                faqAction,
                faqMultiAction,
                questionCallback,
                viewModel::retrySendReplyMessage,
                stateSetter
            )
        }
    }
}
