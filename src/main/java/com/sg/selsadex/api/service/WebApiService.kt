/*
 * Declares the Retrofit endpoints for web news listings: search, video feed, arbitrary feed paths
 * and the home feed. The pairs that differ only in result type return either ArrayList<Any> or
 * ArrayList<NewsCardInfo> from the same request. Each method sends the caller's Boolean as the
 * text true or false in the __retry_request_tag__ header. A null page or other nullable query
 * value is left out of the URL.
 */
package com.sg.selsadex.api.service

import com.sg.selsadex.api.resp.ApiResponseInfo
import com.sg.elrenix.model.NewsCardInfo
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface WebApiService {
    /**
     * A null searchTerm or order removes that query from the request.
     */
    @GET("appapi/feed/search/zb")
    suspend fun searchWebNews(@Query("searchTerm") searchTerm: String?, @Query("order") order: String?, @Query("page") page: Int?, @Header("__retry_request_tag__") isRetryRequest: Boolean): ApiResponseInfo<ArrayList<Any>>

    @GET("appapi/feed/cvideos")
    @Headers("Cache-Control: public, max-age=2592000")
    suspend fun getWebVideoNewsList(@Query("page") page: Int?, @Header("__retry_request_tag__") isRetryRequest: Boolean): ApiResponseInfo<ArrayList<Any>>

    /**
     * Same request as getWebVideoNewsList, with items decoded as NewsCardInfo.
     */
    @GET("appapi/feed/cvideos")
    @Headers("Cache-Control: public, max-age=2592000")
    suspend fun getWebVideoNewsList2(@Query("page") page: Int?, @Header("__retry_request_tag__") isRetryRequest: Boolean): ApiResponseInfo<ArrayList<NewsCardInfo>>

    /**
     * feedPath is encoded = true, so its slashes survive; a null feedPath makes Retrofit throw.
     */
    @GET("appapi/{feedPath}")
    @Headers("Cache-Control: public, max-age=2592000")
    suspend fun getWebListingData(@Path(encoded = true, value = "feedPath") feedPath: String?, @Query(encoded = true, value = "page") page: Int?, @Header("__retry_request_tag__") isRetryRequest: Boolean): ApiResponseInfo<ArrayList<Any>>

    // Absolute URL: bypasses the configured base URL
    @GET("https://news.example/appapi/feed/home/zb")
    @Headers("Cache-Control: public, max-age=2592000")
    suspend fun getWebHomeData(
        @Header("ssid") ssid: String,
        @Header("__retry_request_tag__") isRetryRequest: Boolean,
        @Query("revisionId") revisionId: String,
        @Query("recApiVersion") recApiVersion: String,
        @Query(encoded = true, value = "page") page: Int?
    ): ApiResponseInfo<ArrayList<Any>>

    /**
     * Same request as getWebHomeData, with items decoded as NewsCardInfo.
     */
    @GET("https://news.example/appapi/feed/home/zb")
    @Headers("Cache-Control: public, max-age=2592000")
    suspend fun getWebHomeData2(
        @Header("ssid") ssid: String,
        @Header("__retry_request_tag__") isRetryRequest: Boolean,
        @Query("revisionId") revisionId: String,
        @Query("recApiVersion") recApiVersion: String,
        @Query(encoded = true, value = "page") page: Int?
    ): ApiResponseInfo<ArrayList<NewsCardInfo>>
}
