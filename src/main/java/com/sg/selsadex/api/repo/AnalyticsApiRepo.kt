/*
 * Forwards batches of recommendation and error events to the analytics service through the shared
 * locator. The calls suspend, so they must run in a coroutine. Nothing here catches errors, so any
 * failure reaches the caller.
 */
package com.sg.selsadex.api.repo

import com.sg.selsadex.api.core.ApiManager
import event.ErrorEvent
import event.RecommendEvent

class AnalyticsApiRepo {

    suspend fun sendRecommendData(events: List<RecommendEvent>) {
        ApiManager.ApiServiceLocator.analyticsApiService.sendRecommendEvents(events)
    }


    suspend fun sendErrorLog(events: List<ErrorEvent>) {
        ApiManager.ApiServiceLocator.analyticsApiService.sendErrorEvents(events)
    }


}
