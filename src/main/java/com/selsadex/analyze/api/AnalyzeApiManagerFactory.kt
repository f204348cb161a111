/*
 * Builds a new RetrofitManager on each call, using the network client held by the shared
 * AnalyticsManager instance.
 */
package com.selsadex.analyze.api

import com.selsadex.analyze.AnalyticsManager

internal object AnalyzeApiManagerFactory : (() -> RetrofitManager) {

    override fun invoke(): RetrofitManager {
        return RetrofitManager(
            networkClient = AnalyticsManager.instance.getNetworkClient()
        )
    }

}
