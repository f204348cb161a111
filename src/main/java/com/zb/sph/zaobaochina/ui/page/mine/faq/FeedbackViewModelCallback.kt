/*
 * Adapts a two-argument callback into a UI state update. Type 0 casts the view model to
 * FeedbackPageViewModel and any other type casts it to FaqFeedbackViewModel; both pass the first
 * argument as Int into l_2, and the second argument is ignored.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.compose.foundation.lazy.staggeredgrid.l_2
import com.zb.sph.zaobaochina.core.vm.UiStateViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqFeedbackViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackPageViewModel

/**
 * 反馈 界面 ViewModel 回调 类
 */
class FeedbackViewModelCallback(
    private val viewModel: UiStateViewModel,
    private val type: Int,
) : (Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?) {
        when (type) {
            0 -> {
                (viewModel as FeedbackPageViewModel).updateUiState(l_2(p1 as Int, 19))
            }
            else -> {
                (viewModel as FaqFeedbackViewModel).updateUiState(l_2(p1 as Int, 11))
            }
        }
    }
}
