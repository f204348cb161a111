/*
 * Declares Retrofit endpoints that post a raw RequestBody. One is for tracking events. Two target
 * the same error-statistics path: one suspends and returns the body, and one returns a Call.
 */
package com.selsadex.analyze.api

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface AnalyzeApiService {

    @POST("/appapi/apm-m/mp/collect")
    fun uploadTrackingEvent(@Body body: RequestBody): Call<Any>

    /**
     * 异常错误统计
     */
    @POST("/appapi/apm-m/collect/event")
    suspend fun trackErrorEvent2(@Body body: RequestBody): Any

    /**
     * 异常错误统计
     */
    @POST("/appapi/apm-m/collect/event")
    fun trackErrorEvent(@Body body: RequestBody): Call<Any>
}
