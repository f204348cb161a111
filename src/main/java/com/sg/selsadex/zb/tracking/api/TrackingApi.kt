package com.sg.selsadex.zb.tracking.api

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.util.concurrent.TimeUnit

/**
 * HTTP client of the in-house tracking service (SSID requests, event and crash uploads): one shared
 * OkHttp client and the request builder its callers use.
 */
class TrackingApi private constructor() {

    val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    /**
     * A POST of [body] to [url] with [params] added to the query and [headers] set; null values are
     * left out of both.
     */
    fun buildPostRequest(
        url: String,
        params: Map<String, String?>,
        headers: Map<String, String?>,
        body: RequestBody,
    ): Request {
        val httpUrl = url.toHttpUrl().newBuilder().apply {
            params.forEach { (name, value) -> if (value != null) addQueryParameter(name, value) }
        }.build()
        return Request.Builder().url(httpUrl).apply {
            headers.forEach { (name, value) -> if (value != null) header(name, value) }
        }.post(body).build()
    }

    companion object {
        @JvmStatic
        val instance: TrackingApi by lazy { TrackingApi() }
    }
}
