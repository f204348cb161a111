/*
 * Builds the news list state after a load attempt. A LoadStateUpdater is a function from the old
 * NewsListUiState to a new one, so it can be passed wherever such a transform is taken. Its stage
 * number picks success or error, errorInfo classifies the error, and isCompleted decides whether a
 * refresh is still to be triggered.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home

import app.api.response.ApiErrorBase
import com.zb.sph.zaobaochina.core.ui.widget.container.LoadState
import com.zb.sph.zaobaochina.data.extra.DataLoadResult
import com.zb.sph.zaobaochina.utils.io.http.NetworkUtils

class LoadStateUpdater(
    private val stage: Int,
    private val errorInfo: ApiErrorBase,
    private val isCompleted: Boolean
): (NewsListUiState) -> NewsListUiState {

    override fun invoke(oldUiState: NewsListUiState): NewsListUiState {
        var dataLoadResult: DataLoadResult? = oldUiState.dataLoadResult
        // A stage above 1 counts as success and keeps the old dataLoadResult. Stage 1 or lower is
        // an error: it becomes ServerError when NetworkUtils.isServerError accepts the code and
        // message, otherwise NetError carrying the message.
        val newLoadState: LoadState = if (stage > 1) {
            LoadState.Success
        } else {
            dataLoadResult = with(errorInfo) {
                if (NetworkUtils.isServerError(this.errorCode?.toInt(), this.errorMessage, 4)) {
                    DataLoadResult.ServerError
                } else {
                    DataLoadResult.NetError(errorInfo.errorMessage)
                }
            }
            LoadState.Error
        }

        // Refresh stays triggered until the load reports completion. The refresh time is stamped
        // only when stage is exactly 1: stage 2 keeps the old time, and stage 0 gives Error
        // without a new stamp.
        return oldUiState.copy(
            pageState = newLoadState,
            dataLoadResult = dataLoadResult,
            isTriggerRefreshData = !isCompleted,
            newsCardListRefreshTime = if (stage == 1) System.currentTimeMillis() else oldUiState.newsCardListRefreshTime
        )
    }
}
