/*
 * Shows the FAQ page as a Compose screen built from FaqFeedbackViewModel's state, and sends each
 * screen callback either to that view model or to navigation. Taps on a category, a question or a
 * feedback control pass the item's indexes to the view model, whose new state then recomposes the
 * screen. Contact-us opens FeedbackActivity, and onCreate records a screen view.
 */
package com.sg.selsadex.ui.mine.faq

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.sg.selsadex.R
import com.sg.selsadex.core.analytic.tracking.extras.ScreenView
import com.sg.selsadex.core.ui.activity.ActivityBackground
import com.sg.selsadex.core.ui.activity.BaseActivity
import com.sg.selsadex.vm.mine.faq.FaqFeedbackViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FaqFeedbackActivity: BaseActivity() {

    val viewModel: FaqFeedbackViewModel by viewModels()

    @Composable
    override fun ActivityContentView() {
        // The flow is collected only while the activity is at least started, and reading
        // state.value makes each state change recompose the screen.
        val state = viewModel.uiState.collectAsStateWithLifecycle()
        val isDark = uiDisplayModeController.isNightMode()
        // Night mode picks page_bg_color_night and day mode picks page_bg_color.
        ActivityBackground(isDark = isDark, backgroundColor = colorResource(if (!isDark) R.color.page_bg_color else R.color.page_bg_color_night))
        FaqFeedbackScreen(
            dataList = state.value.dataList,
            replyList = state.value.replyList,
            isDark = isDark,
            onBack = this::goBackToHistory,
            onClickItem = { index ->
                viewModel.toggleExpand(index)
            },
            onQuestionClick = { categoryIndex, questionIndex ->
                viewModel.toggleQuestion(categoryIndex, questionIndex)
            },
            onFeedbackClick = { categoryIndex, questionIndex ->
                viewModel.sendFeedback(categoryIndex, questionIndex)
            },
            onContactUs = {
                startActivity(Intent(this, FeedbackActivity::class.java))
            },
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate on every creation, including re-creation after a
        // configuration change, so each of those logs a screen view.
        analyzeTracker.trackScreenView(type = ScreenView.FaqFeedback.typeName, name = "FaqFeedbackActivity", pageStatisticsCreator.create(true), null, null)
    }

}
