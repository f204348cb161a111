/*
 * Retrofit interface that uploads analytics: error events, ad events, recommendation batches and
 * A/B test events. Four of the five calls are suspend functions. The A/B endpoint also has a
 * variant that returns a Call, for callers outside a coroutine.
 */
package com.sg.selsadex.api.service

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import network.ApiResponse

import events.ABTestEventRequest
import events.ErrorEvent
import events.RecommendEvent

interface AnalyticsApiService {
    @POST("/appapi/apm-m/collect/event")
    suspend fun sendErrorEvents(@Body events: List<ErrorEvent>): ApiResponse<Any>

    /**
     * The absolute URL makes Retrofit ignore the base URL for this call, and every parameter is
     * sent in the query string.
     */
    @GET("https://analytics.news.example/appapi/apm-m/collect/advert")
    suspend fun collectAds(
        @Query("advId") advId: String?,
        @Query("adUnitCode") adUnitCode: String?,
        @Query("deviceId") deviceId: String,
        @Query("adSize") adSize: String?,
        @Query("linkTarget") linkTarget: String?,
        @Query("eventType") eventType: String,
        @Query("eventTime") eventTime: String,
        @Query("transId") transId: String,
        @Query("platform") platform: String,
    ): ApiResponse<Any>

    @POST("/appapi/apm-m/batch")
    suspend fun sendRecommendEvents(@Body events: List<RecommendEvent>)

    /**
     * This uses the same endpoint as sendABTestEvents, but returns a Call that the caller must
     * execute or enqueue.
     */
    @POST("/appapi/apm-m/ab/collector/event")
    fun sendABTestEvents2(@Body request: ABTestEventRequest): Call<ApiResponse<Any>>

    @POST("/appapi/apm-m/ab/collector/event")
    suspend fun sendABTestEvents(@Body request: ABTestEventRequest): ApiResponse<Any>
}
