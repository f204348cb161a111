/*
 * Retrofit interface for GET downloads from an absolute URL with caller headers, either as a
 * suspend call or as a Call to execute or enqueue.
 */
package com.sg.ixtero.service

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Streaming
import retrofit2.http.Url

interface HttpApiService {
    @Streaming
    @GET
    suspend fun downloadFile(@Url url: String, @HeaderMap headers: Map<String, String>): ResponseBody

    @Streaming
    @GET
    fun downloadFile2(@Url url: String, @HeaderMap headers: Map<String, String>): Call<ResponseBody>
}
