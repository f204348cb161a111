package com.zb.sph.zaobaochina.ui.viewmodel.mine.faq

import android.content.Context
import androidx.navigation3.runtime.NavBackStack
import com.zb.sph.zaobaochina.api.repo.FeedbackApiRepo
import com.zb.sph.zaobaochina.core.vm.UiStateViewModel
import com.zb.sph.zaobaochina.data.feedback.FeedbackInfo
import coroutine.launchInViewModel

class FeedbackHistoryViewModel(
    private val context: Context?,
    private val feedbackApiRepo: FeedbackApiRepo
) : UiStateViewModel<FeedbackHistoryUiState>() {

    override fun getInitialState(): FeedbackHistoryUiState {
        return FeedbackHistoryUiState()
    }

    fun loadFeedbackPage(
        isLoadMore: Boolean,
        onComplete: () -> Unit = {}
    ) {
        var queryPageIndex: Int = uiState.value.queryPage
        queryPageIndex = if (!isLoadMore) 1 else queryPageIndex + 1
        feedbackApiRepo.getFeedbackHistoryList(
            parentViewModel = this@FeedbackHistoryViewModel, pageIndex = queryPageIndex,
            onDataChangedReceiver = { result ->
                result?.let {
                    onComplete()
                }
            }
        )
    }

    fun startFeedbackDetailInfoPageForResult(
        onBackStack: NavBackStack<*>?,
        resultRequestCode: Int,
        feedbackInfo: FeedbackInfo
    ) {
        launchInViewModel {
            onBackStack?.openFeedbackDetailForResult(
                requestCode = resultRequestCode,
                feedbackInfo = feedbackInfo
            )
        }
    }
}
