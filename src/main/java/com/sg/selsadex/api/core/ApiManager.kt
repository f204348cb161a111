/*
 * Builds a single shared API client with a fixed base URL, one interceptor and one converter, and
 * hands out service interfaces from it. The client is built on the first read of any
 * ApiServiceLocator getter, and later reads reuse it. Each getter still calls createService on
 * every read.
 */
package com.sg.selsadex.api.core

import com.sg.ixtero.core.manager.ApiConfig
import com.sg.ixtero.core.manager.BaseApiManager
import com.sg.selsadex.api.service.AnalyticsApiService
import com.sg.selsadex.api.service.AppApiService
import com.sg.selsadex.api.service.NewsApiService
import com.sg.selsadex.api.service.WebApiService
import http.ApiConverter
import http.ApiInterceptor

class ApiManager : BaseApiManager(
    api = ApiConfig(
        env = "https://news.example",
        interceptors = arrayListOf(ApiInterceptor()),
        converters = listOf(ApiConverter()),
        isDebug = true
    )
) {

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first reads build only one
         * ApiManager.
         */
        val lazyInstance: Lazy<ApiManager> = lazy { ApiManager() }
    }

    object ApiServiceLocator {
        // 获取各个服务的实例
        val newsApiService: NewsApiService
            get() = lazyInstance.value.createService(NewsApiService::class)
        val appApiService: AppApiService
            get() = lazyInstance.value.createService(AppApiService::class)
        val webApiService: WebApiService
            get() = lazyInstance.value.createService(WebApiService::class)
        val analyticsApiService: AnalyticsApiService
            get() = lazyInstance.value.createService(AnalyticsApiService::class)
    }
}
