/*
 * Creates the AnalyzeApiService implementation from the shared Retrofit manager on every call.
 */
package com.selsadex.analyze.api

internal object AnalyzeApiServiceFactory : (() -> AnalyzeApiService) {

    override fun invoke(): AnalyzeApiService {
        return RetrofitManager.apiManager.create(AnalyzeApiService::class)
    }

}
