/*
 * Generic endpoints for any path under appapi/, with caller-supplied headers, queries or JSON body
 * and an untyped ApiResponseInfo<Any> result.
 */
package com.sg.selsadex.api.service

import com.sg.selsadex.api.resp.ApiResponseInfo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Keeps Map<String, Any> from becoming a wildcard type, which Retrofit rejects as a parameter
 * type.
 */
@JvmSuppressWildcards
interface HttpApiService {
    /**
     * Because the path is encoded = true, a value such as feed/topics/zb keeps its slashes as
     * separate segments.
     */
    @Headers("Content-Type: application/json")
    @GET("appapi/{fullPath}")
    suspend fun httpGet(
        @Path(value = "fullPath", encoded = true) path: String, @HeaderMap headers: Map<String, Any>,
        @QueryMap queries: Map<String, Any>
    ): ApiResponseInfo<Any>

    @Headers("Content-Type: application/json")
    @POST("appapi/{fullPath}")
    suspend fun httpPost(@Path(value = "fullPath", encoded = true) path: String, @HeaderMap headers: Map<String, Any>, @Body params: Map<String, Any>): ApiResponseInfo<Any>
}
