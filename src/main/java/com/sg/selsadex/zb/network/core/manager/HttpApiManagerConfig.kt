package com.sg.selsadex.zb.network.core.manager

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import java.net.Proxy

/**
 * Settings of the HTTP client behind [HttpApiManager]: base URL, timeouts (seconds), application
 * and network interceptors, proxy and request logging.
 *
 * The base URL is the app's API host unless the system property [BASE_URL_PROPERTY] names another
 * one (tests and the README's start command set it to the local backend stand-in).
 */
data class HttpApiManagerConfig(
    val baseUrl: String = System.getProperty(BASE_URL_PROPERTY)?.takeIf { it.isNotBlank() } ?: DEFAULT_BASE_URL,
    val callTimeout: Long? = null,
    val connectTimeout: Long = 15,
    val writeTimeout: Long = 30,
    val readTimeout: Long = 30,
    val interceptors: List<Interceptor> = emptyList(),
    val httpInterceptors: List<Interceptor> = emptyList(),
    val proxy: Proxy = Proxy.NO_PROXY,
    val logPrintEnabled: Boolean = false,
) {
    companion object {
        const val BASE_URL_PROPERTY = "app.api.baseUrl"
        const val DEFAULT_BASE_URL = "https://www.news.example/"

        /**
         * With [BASE_URL_PROPERTY] set, every API host (absolute URLs such as the news CDN's too)
         * is sent to that one server; null otherwise.
         */
        fun routeToBaseUrlProperty(): Interceptor? =
            System.getProperty(BASE_URL_PROPERTY)?.takeIf { it.isNotBlank() }?.toHttpUrl()?.let { base ->
                Interceptor { chain ->
                    val url = chain.request().url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()
                    chain.proceed(chain.request().newBuilder().url(url).build())
                }
            }
    }
}
