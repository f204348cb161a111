/*
 * Measures each completed call's round-trip time and reports it as an RTT analytics event once the
 * privacy policy is granted. The request proceeds first, so failures from the chain propagate
 * untouched. Any error during measuring or reporting is logged and swallowed, so the response is
 * still returned.
 */
package app.network.interceptor

import android.content.Context
import com.sg.selsadex.ads.AdsManager
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import app.network.ConnectivityHelper
import app.network.NetworkType
import app.network.NetworkTypeUnknown
import app.tracking3.AnalyticsParamsImpl
import okhttp3.Interceptor
import okhttp3.Response
import app.analytics5.TrackerInitializer
import app.analytics5.RttEvent
import logging.AppLogger

class RttTrackingInterceptor(private val context: Context) : Interceptor {

    private val appGlobalConfig by lazy {
        AppGlobalConfig.getAppGlobalConfig(context)
    }

    private val trackerAnalyze by lazy {
        TrackerInitializer.getAnalyticsHelper(context)
    }


    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        try {
            val url = request.url.toString()
            // Skips the apm-m cg.gif and collect/event endpoints, as well as URLs that
            // AdsManager.isAdvertCollectUrl accepts, so those calls produce no RTT event.
            if (appGlobalConfig.isPrivacyPolicyGranted && !(Regex("^https?://[^/]+/appapi/apm-m/cg\\.gif.*$").containsMatchIn(url))
                && !AdsManager.isAdvertCollectUrl(url) && !url.contains("/appapi/apm-m/collect/event")) {
                // Falls back to unknown when the connectivity lookup throws, so a failed lookup
                // never drops the event.
                var networkTypeValue: NetworkType = NetworkTypeUnknown.INSTANCE
                try {
                    val networkType = ConnectivityHelper.getConnectionType(context)
                    networkTypeValue = networkType
                } catch (e: Exception) {
                    AppLogger.report("RTTTrackingInterceptor", e)
                }

                val finalCode = response.code
                val startTime = response.sentRequestAtMillis
                val endTime = response.receivedResponseAtMillis

                // Time in milliseconds between sending the request and receiving the response
                // headers; for example, sent at 1000 and received at 1250 gives 250.
                val requestTime = endTime - startTime

                AppLogger.info(
                    "RTTTrackingInterceptor",
                    String.format(
                        "requestUrl: %s, networkType: %s, responseCode: %d, responseTime: %d",
                        url,
                        networkTypeValue.value,
                        finalCode,
                        requestTime
                    )
                )

                // No event is sent when the helper has no tracker. getConstructor needs a public
                // no-argument constructor; otherwise the exception lands in the outer catch and
                // the event is dropped.
                trackerAnalyze.tracker?.let {
                    it.trackEvent(
                        RttEvent.name,
                        // 通过反射创建 RTT 事件参数
                        AnalyticsParamsImpl::class.java.getConstructor().newInstance().apply {
                            put("async", true)
                            put("network_type", networkTypeValue.value)
                            put("target_url", url)
                            put("latency_time", -1L)
                            put("duration", requestTime)
                            put("http_status", finalCode)
                        })
                }
            }
        } catch (e: Exception) {
            AppLogger.exception("RTTTrackingInterceptor2",e)
        }
        // Returns a response rebuilt from the original's builder, carrying the same code, headers
        // and body.
        return response.newBuilder().build()
    }
}
