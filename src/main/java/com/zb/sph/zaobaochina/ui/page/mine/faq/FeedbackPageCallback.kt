/*
 * Puts six one-argument callbacks into a single class. An integer branch picks which one runs, and
 * the two stored values, plus the call argument, are cast to what that branch needs. The branches
 * start an image upload in a coroutine, fill a lazy list with image items, send a reply, focus a
 * field and show the keyboard, fill a lazy list with feedback history items and a footer, and
 * apply a chosen album index before closing the picker. A wrong type for any value only fails when
 * the callback is invoked.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.staggeredgrid.l_2
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.cyletor.theme.ui.dialog.DialogState
import com.zb.sph.zaobaochina.core.ui.dialog.album.AlbumPickerDialogState
import com.zb.sph.zaobaochina.core.vm.updateState
import com.zb.sph.zaobaochina.ui.page.article.detail.KeySelector
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqFeedbackViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackDetailViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackHistoryUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FeedbackPageCallback(
    private val first: Any?,
    private val second: Any?,
    private val branch: Int
) : (Any?) -> Unit {

    /**
     * Builds the reply-sending callback, which is branch 2. The arguments are stored in swapped
     * order, with the text field state first and the view model second.
     */
    constructor(viewModel: FeedbackDetailViewModel, textFieldState: TextFieldState) :
        this(textFieldState, viewModel, 2)

    override fun invoke(p1: Any?) {
        when (branch) {
            0 -> {
                val coroutineScope = first as CoroutineScope
                val viewModel = second as FeedbackDetailViewModel
                val outputFile = p1 as List<*>

                // The upload runs as a coroutine in the given scope, so invoke returns at once and
                // the work stops if that scope is cancelled.
                coroutineScope.launch {
                    viewModel.sendImages(outputFile)
                }
            }

            1 -> {
                val faqImages = first as List<*>

                @Suppress("UNCHECKED_CAST")
                val onShowImage = second as Function2<Any?, Any?, Unit>

                val scope = p1 as LazyListScope

                // The adapter is wrapped as a composable lambda under a fixed key so that it can
                // serve as each item's content, receiving the item index.
                @Suppress("UNCHECKED_CAST")
                val itemContent = composableLambdaInstance(
                    2039820996, true, FaqCallbackAdapter(faqImages, faqImages, onShowImage)
                ) as @Composable LazyItemScope.(Int) -> Unit

                // One item is added per image, with null keys, so items are identified by their
                // position. An empty image list adds nothing.
                scope.items(
                    count = faqImages.size,
                    key = null,
                    contentType = ImageListContentType(faqImages),
                    itemContent = itemContent
                )
            }

            2 -> {
                val viewModel = second as FeedbackDetailViewModel

                val textFieldState = first as TextFieldState

                // p1 must be the reply text. On success the view model runs a BackStackAction
                // built from the same text field state.
                viewModel.sendReply(
                    replyContent = p1 as String,
                    onSuccessAction = BackStackAction(textFieldState, 0)
                )
            }

            3 -> {
                val focusRequester = first as FocusRequester

                val keyboardController = second as SoftwareKeyboardController?

                focusRequester.requestFocus()

                // A null controller is skipped, so focus still moves to the field when no keyboard
                // controller is available.
                keyboardController?.show()
            }

            4 -> {
                val uiState = first as FeedbackHistoryUiState

                @Suppress("UNCHECKED_CAST")
                val onItemClick = second as Function2<Any?, Any?, Unit>

                val scope = p1 as LazyListScope

                val list = uiState.feedbackList
                val keySelector = KeySelector(23)

                @Suppress("UNCHECKED_CAST")
                val itemContent = composableLambdaInstance(
                    2039820996, true, FeedbackHistoryItemContent(list, uiState, onItemClick)
                ) as @Composable LazyItemScope.(Int) -> Unit

                // Each history entry gets a key from FeedbackListKey and a content type from
                // FeedbackListContentType, both built over the same list the item content reads.
                scope.items(
                    count = list.size,
                    key = FeedbackListKey(keySelector, list),
                    contentType = FeedbackListContentType(list),
                    itemContent = itemContent
                )

                // While more pages remain, one loading footer item follows the entries. On the
                // last page nothing is appended.
                if (!uiState.isLastPage) {
                    scope.item(content = FeedbackHistoryLambdas.loadingFooter)
                }
            }

            else -> {
                val viewModel = first as FaqFeedbackViewModel
                val albumState: DialogState = second as AlbumPickerDialogState
                // p1 must be an Int. The state update built from it is applied before the album
                // dialog is dismissed.
                val selectedIndex = p1 as Int

                viewModel.updateState(l_2(selectedIndex, 10))
                albumState.dismiss()
            }
        }
    }
}
