/*
 * Retrofit interface that forwards arbitrary GET and POST requests under appapi/. The path,
 * headers and query parameters or body are supplied at runtime as maps, and the JSON content type
 * is fixed.
 */
package com.sg.selsadex.api.service

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

import app.api.response.ApiResponse

interface WebCommonApiService {
    @Headers("Content-Type: application/json")
    @GET("appapi/{fullPath}")
    suspend fun getString(
        @Path("fullPath", encoded = true) fullPath: String,
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any>,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): ApiResponse<Any>

    @Headers("Content-Type: application/json")
    @POST("appapi/{fullPath}")
    suspend fun postString(
        @Path("fullPath", encoded = true) fullPath: String,
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any>,
        @Body requestBody: Map<String, @JvmSuppressWildcards Any>
    ): ApiResponse<Any>
}
