/*
 * Holds the network settings for ad requests and tracking: two base URLs, OkHttp interceptor
 * lists, an optional certificate pinner and cache, and a proxy that defaults to none. Both URLs
 * stay empty until their useDefault method runs; equals, hashCode and toString are written by hand
 * over these values.
 */
package com.sg.selsadex.ads

import java.net.Proxy
import okhttp3.Cache
import okhttp3.CertificatePinner
import okhttp3.Interceptor

class Config {
    var adRequestUrl: String = ""
        private set
    var adTrackingUrl: String = ""
        private set
    val interceptors: List<Interceptor> = listOf()
    /**
     * Starts as the same list object as interceptors, so the two compare equal until this one is
     * reassigned.
     */
    var networkInterceptors: List<Interceptor> = interceptors
    val certificatePinner: CertificatePinner? = null
    private val cache: Cache? = null
    var apiProxy: Proxy? = Proxy.NO_PROXY

    fun useDefaultAdRequestUrl() {
        adRequestUrl = "https://api.example/advertapi/"
    }

    fun useDefaultAdTrackingUrl() {
        adTrackingUrl = "https://collect.example/appapi/apm-m/"
    }

    /**
     * Compares every property except cache, which is always null here, so instances with the same
     * URLs, lists, pinner and proxy are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Config) return false

        if (adRequestUrl != other.adRequestUrl) return false
        if (adTrackingUrl != other.adTrackingUrl) return false
        if (interceptors != other.interceptors) return false
        if (networkInterceptors != other.networkInterceptors) return false
        if (certificatePinner != other.certificatePinner) return false
        if (apiProxy != other.apiProxy) return false
        return true
    }

    /**
     * Folds each value in with the usual multiply-by-31 step; a null pinner, cache or proxy adds
     * 0.
     */
    override fun hashCode(): Int {
        var result = adRequestUrl.hashCode()
        result = 31 * result + adTrackingUrl.hashCode()
        result = 31 * result + interceptors.hashCode()
        result = 31 * result + networkInterceptors.hashCode()
        result = 31 * result + (certificatePinner?.hashCode() ?: 0)
        result = 31 * result + (cache?.hashCode() ?: 0)
        result = 31 * result + (apiProxy?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Config(adRequestUrl=$adRequestUrl, " +
                "adTrackingUrl=$adTrackingUrl, " +
                "interceptors=$interceptors, " +
                "networkInterceptors=$networkInterceptors, " +
                "certificatePinner=$certificatePinner, " +
                "cache=$cache, " +
                "apiProxy=$apiProxy)"
    }
}
