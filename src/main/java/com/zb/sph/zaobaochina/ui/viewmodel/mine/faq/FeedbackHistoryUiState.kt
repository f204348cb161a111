/*
 * Holds the feedback history screen's state: loaded threads, the last page fetched, whether more
 * remain, and the load outcome.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.faq

import com.zb.sph.zaobaochina.core.ui.widget.container.LoadState
import com.zb.sph.zaobaochina.core.vm.ViewModelMarker
import com.zb.sph.zaobaochina.data.extra.DataLoadResult
import com.zb.sph.zaobaochina.data.feedback.FeedbackInfo

data class FeedbackHistoryUiState(
    val isInitialized: Boolean = false,
    val feedbackList: List<FeedbackInfo> = emptyList(),
    val queryPage: Int = 0,
    val hasMoreData: Boolean = false,
    val pageLoadState: LoadState = LoadState.Loading,
    val dataLoadResult: DataLoadResult? = null,
) : ViewModelMarker
