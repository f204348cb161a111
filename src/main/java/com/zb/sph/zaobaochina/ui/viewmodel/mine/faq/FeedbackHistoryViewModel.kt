/*
 * Loads the user's feedback threads page by page into a FeedbackHistoryUiState and opens a
 * thread's detail page. loadFeedbackPage picks the page from the stored queryPage and calls
 * FeedbackApiRepo. In the callback it folds the result into the state, then calls onComplete. Only
 * a successful load moves queryPage forward.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.faq

import android.content.Context
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import app.api.response.SuccessResult
import com.zb.sph.zaobaochina.core.ui.widget.container.LoadState
import com.zb.sph.zaobaochina.core.vm.ViewModelMarker
import com.zb.sph.zaobaochina.data.extra.DataLoadResult
import com.zb.sph.zaobaochina.data.feedback.FeedbackPaginationInfo
import com.zb.sph.zaobaochina.api.repo.FeedbackApiRepo
import com.zb.sph.zaobaochina.core.vm.UiStateViewModel
import com.zb.sph.zaobaochina.data.feedback.FeedbackInfo
import coroutine.launchInViewModel

class FeedbackHistoryViewModel(
    internal val context: Context?,
    private val feedbackApiRepo: FeedbackApiRepo
) : UiStateViewModel() {

    override val initialState: ViewModelMarker
        get() = FeedbackHistoryUiState()

    /**
     * Loads page 1 (or the next page when [isLoadMore]); a loaded page replaces the list or is
     * appended to it, and a failure keeps what is shown.
     */
    @JvmOverloads
    fun loadFeedbackPage(
        isLoadMore: Boolean,
        onComplete: () -> Unit = {}
    ) {
        var queryPageIndex: Int = (uiState.value as FeedbackHistoryUiState).queryPage
        // A refresh always asks for page 1; a load-more asks for one past the last successful
        // page, so queryPage 2 requests page 3.
        queryPageIndex = if (!isLoadMore) 1 else queryPageIndex + 1
        feedbackApiRepo.getFeedbackHistoryList(
            parentViewModel = this@FeedbackHistoryViewModel, pageIndex = queryPageIndex,
            onDataChangedReceiver = { result ->
                updateUiState { state ->
                    val old = state as FeedbackHistoryUiState
                    if (result is SuccessResult<*>) {
                        @Suppress("UNCHECKED_CAST")
                        val page = result.dataResult as FeedbackPaginationInfo<List<FeedbackInfo>>?
                        val list = (if (isLoadMore) old.feedbackList else emptyList()) + page?.data.orEmpty()
                        old.copy(
                            isInitialized = true,
                            feedbackList = list,
                            queryPage = queryPageIndex,
                            hasMoreData = list.size < (page?.total ?: 0L),
                            pageLoadState = if (list.isEmpty()) LoadState.SuccessWithNoData else LoadState.Success,
                            dataLoadResult = DataLoadResult.Success,
                        )
                    } else {
                        // queryPage is left unchanged here, so a repeated load-more retries the
                        // same page; the error screen shows only when nothing is listed yet.
                        old.copy(
                            isInitialized = true,
                            pageLoadState = if (old.feedbackList.isEmpty()) LoadState.Error else old.pageLoadState,
                            dataLoadResult = DataLoadResult.NetError(result.errorMessage),
                        )
                    }
                }
                onComplete()
            }
        )
    }

    fun startFeedbackDetailInfoPageForResult(
        onBackStack: NavBackStack<*>?,
        resultRequestCode: Int,
        feedbackInfo: FeedbackInfo
    ) {
        // The call runs in a view model coroutine; the back stack is cast to NavBackStack<NavKey>?
        // without a check, and the request code and feedbackInfo are passed on unchanged.
        launchInViewModel {
            @Suppress("UNCHECKED_CAST")
            openFeedbackDetailForResult(onBackStack as NavBackStack<NavKey>?, resultRequestCode, feedbackInfo)
        }
    }
}
