/*
 * Draws one of three pieces of feedback UI, picked by an integer branch, and casts the untyped
 * state and handler to the types that branch expects. Branch 0 shows a feedback entry's text,
 * images, time and type inside a lazy list item. Branch 1 shows an error view whose retry callback
 * is a FeedbackHistoryRetryAction built from the view model and the UI state. Any other branch
 * draws a rounded type label inside a flow row. The scope is only cast to check that the caller
 * placed the content in the matching layout.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import app.theme.ColorPaletteLocals
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.core.ui.widget.holder.DataErrorFeedbackView
import com.zb.sph.zaobaochina.data.extra.DataLoadResult
import com.zb.sph.zaobaochina.data.feedback.FeedbackInfo
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackHistoryUiState
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackHistoryViewModel
import dimens.Dimensions

class FeedbackContentLambda(
    private val state: Any?,
    private val handler: Any?,
    private val branch: Int
) {
    @Composable
    operator fun invoke(scope: Any) {
        // The state, handler and scope must match the branch. A mismatch throws ClassCastException
        // at that branch's cast during composition, not when the object is built.
        when (branch) {
            0 -> {
                // A null detail is allowed: the text and image list fall back to empty, the time
                // stays null, and the type falls back to the localized "other questions" string.
                val feedbackDetail = state as FeedbackInfo?
                @Suppress("UNCHECKED_CAST")
                val onShowImage = handler as Function2<Any?, Any?, Unit>
                scope as LazyItemScope
                FeedbackDetailViews.feedbackInfoView(
                    modifier = null,
                    feedbackDetailContent = feedbackDetail?.feedbackInfo.orEmpty(),
                    feedbackImages = feedbackDetail?.imagesRiskInfo.orEmpty(),
                    feedbackTimestamp = feedbackDetail?.feedbackTime,
                    feedbackType = feedbackDetail?.feedbackType
                        ?: stringResource(R.string.faq_feedback_page_other_questions),
                    onShowImage = onShowImage
                )
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val uiState = state as State<FeedbackHistoryUiState>
                val viewModel = handler as FeedbackHistoryViewModel
                scope as BoxScope

                // loadResult is read from the current state value, so this view recomposes
                // whenever the history state changes.
                val loadResult = uiState.value.loadResult

                // The retry action is remembered against the state and the view model, so
                // recompositions reuse one instance until either of them changes.
                DataErrorFeedbackView(
                    modifier = null,
                    onRetryClick = remember(uiState, viewModel) { FeedbackHistoryRetryAction(viewModel, uiState) },
                    isServerError = uiState.value.loadResult is DataLoadResult.ServerError,
                    loadResult = loadResult
                )
            }

            else -> {
                // In this branch the state holds the spacing dimensions and the handler holds the
                // type text. A null type draws an empty label rather than skipping it.
                val dimens = state as Dimensions
                val feedbackType = handler as String?

                scope as FlowRowScope
                // The order of the modifiers matters. The clip comes before the background so the
                // fill stays inside the rounded corners, and the padding comes after the
                // background so the space sits inside the coloured label.
                ZbText(
                    text = feedbackType.orEmpty(),
                    style = TypographyType.Label2,
                    color = ColorPaletteLocals.current.labelText,
                    modifier = Modifier
                        .applyTestTag("tv_feedback_type")
                        .wrapContentSize()
                        .clip(RoundedCornerShape(dimens.cornerRadius)) // Rounded corners
                        .background(ColorPaletteLocals.current.labelBackground)
                        .padding(horizontal = dimens.horizontalPadding, vertical = dimens.verticalPadding)
                )
            }
        }
    }
}
